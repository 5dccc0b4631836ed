/*
 * Shows sales rows from the server as a list grouped into slips, filtered by customer, dimension,
 * period type, date range, code and price. onCreate disables typing in the picker fields and sets
 * both dates to today. It builds the dimension and period-type pick lists locally and asks the
 * server for the customer list through InitFormData. Tapping a picker field opens frmBrowser with
 * a JSON array and request code 1, 2 or 3, and onActivityResult stores the chosen unkid in
 * Dimension, PeriodType or UserUnkid. RefreshSalesList posts these fields to the server and passes
 * the returned "Data" array to showGrid. showGrid groups it with getDataToDisplay, binds a new
 * adapter, fills the total labels and closes the loader that displayLoader opened.
 */
package com.renlalia;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renlalia.browser.BrowserItem;

import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class frmAdminSalesDetailList extends AppCompatActivity {
    private RecyclerView RecyclerSalesDetailList;
    private SalesDetailListAdaptor mAdapter;
    List<SalesDetailListItem> ListData;
    private Toolbar toolbar;
    /**
     * lblTotal, lblSalesTotal and lblBuyTotal are written only by GetSumAmount or
     * GetSumCodeTotalAmount after each successful refresh, and onCreate clears them to empty text.
     */
    TextView txtTitle, lblTotal, lblSalesTotal, lblBuyTotal, lblLstRefNo;
    CheckBox chkWOSar;
    /**
     * The cbo* fields and both date fields are EditTexts with input type TYPE_NULL, so a tap runs
     * their click listener instead of opening the keyboard. txtCode and txtPrice stay typeable and
     * run a refresh on Enter.
     */
    EditText cboCustomer,cboDimension,cboPeriodType,txtFromDate,txtToDate,txtCode,txtPrice;
    Button btnBack;
    Button btnRefresh;
    /**
     * The shared Globals instance supplies the language setting, the current user's id and type,
     * and the two period-type descriptions used by the pick list and by the row labels.
     */
    Globals g = Globals.getInstance();
    private ProgressDialog pDialog;
    private Calendar c;
    private UUID applicationUUID = UUID
            .fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Today's date, read once in onCreate. Both date pickers open at this date, not at the date
     * already shown in their field.
     */
    int year ;
    int month ;
    int day ;
    BluetoothSocket bluetoothSocket;
    OutputStream outputStream;
    InputStream inputStream;
    Thread thread;
    byte[] readBuffer;
    int readBufferPosition;
    volatile boolean stopWorker;
    boolean PrinterConnected=false;
    BluetoothAdapter bluetoothAdapter;
    BluetoothDevice bluetoothDevice;
    /**
     * Each JSONArray below is passed whole to frmBrowser as its "Data" extra. The dimension and
     * period-type arrays are built locally in onCreate. CustomerJSONArray stays the empty array it
     * starts as until InitFormData's response replaces it, so opening the customer picker before
     * that response arrives passes "[]".
     */
    List<BrowserItem> DimensionData=new ArrayList<BrowserItem>();
    List<BrowserItem> PeriodTypeData=new ArrayList<BrowserItem>();
    JSONArray DimensionJSONArray=new JSONArray();
    JSONArray PrintGroupJSONArray=new JSONArray();
    JSONArray CustomerJSONArray=new JSONArray();
    JSONArray PeriodTypeJSONArray=new JSONArray();

    /**
     * Filter values that RefreshSalesList sends as "user", "dimension" and "periodtype". Each
     * starts at 0 and changes only through onActivityResult, with request codes 3, 1 and 2
     * respectively.
     */
    int UserUnkid=0;
    int Dimension=0;
    /**
     * Only the exact value "Unicode" is tested. Any other value, including the empty string it
     * starts as, selects the second spelling of each label in onCreate, LoadDimensionList and
     * getDataToDisplay.
     */
    String MyFont="";
    String Periodunkid="";
    String Dimensionunkid="";
    int PeriodType=0;
    JSONArray voucherdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_admin_sales_detail_list);
        RecyclerSalesDetailList=findViewById(R.id.RecyclerSalesDetailList);
        txtTitle=findViewById(R.id.txtTitle);
        chkWOSar=findViewById(R.id.chkWOSar);
        txtFromDate=findViewById(R.id.txtFromDate);
        txtToDate=findViewById(R.id.txtToDate);
        txtCode=findViewById(R.id.txtCode);
        cboCustomer=findViewById(R.id.cboCustomer);
        txtPrice=findViewById(R.id.txtPrice);
        lblTotal=findViewById(R.id.lblTotal);
        lblSalesTotal=findViewById(R.id.lblSalesTotal);
        lblBuyTotal=findViewById(R.id.lblBuyTotal);
        btnRefresh=findViewById(R.id.btnRefresh);
        lblLstRefNo=findViewById(R.id.lblLstRefNo);
        btnBack=findViewById(R.id.btnBack);
        cboDimension=findViewById(R.id.cboDimension);
        cboPeriodType=findViewById(R.id.cboPeriodType);

        c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        lblTotal.setText("");
        lblSalesTotal.setText("");
        lblBuyTotal.setText("");
        lblLstRefNo.setVisibility(View.GONE);
        txtFromDate.setInputType(InputType.TYPE_NULL);
        txtToDate.setInputType(InputType.TYPE_NULL);
        cboDimension.setInputType(InputType.TYPE_NULL);
        cboPeriodType.setInputType(InputType.TYPE_NULL);
        cboCustomer.setInputType(InputType.TYPE_NULL);
        chkWOSar.setVisibility(View.GONE);
        txtPrice.setHint("Price");
        // This must be read before LoadDimensionList, LoadPeriodTypeList and the title choice
        // below, because all of them branch on MyFont.
        MyFont=g.getUserLanguage();

        // This first build happens before the titles are set. The later call rebuilds the same
        // list, and LoadDimensionList clears the list first, so the repeat does not add duplicates.
        LoadDimensionList();

        // The title has two spellings, and MyFont picks which one is shown.
        if(MyFont.equals("Unicode")){
            txtTitle.setText("အရောင်းစာရင်းများ");
        }
        else{
            txtTitle.setText("အေရာင္းစာရင္းမ်ား");
        }

        //Get Current Dates
        String strDateFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
        Date todayDate = new Date();
        String thisDate = sdf.format(todayDate);
        txtFromDate.setText(thisDate);
        txtToDate.setText(thisDate);
        // The filters are reset before InitFormData queues its request. That request is
        // asynchronous, so onCreate continues without waiting for the customer list.
        Dimension=0;
        PeriodType=0;
        UserUnkid=0;
        InitFormData();

        // The dimension and period-type captions are the same text as item "0" in their pick
        // lists, which matches Dimension=0 and PeriodType=0 above.
        cboDimension.setText("အားလုံး");
        cboCustomer.setText("မာကာ");
        cboPeriodType.setText("အားလုံး");
        LoadDimensionList();
        LoadPeriodTypeList();

        // The period-type picker starts hidden. onActivityResult shows it only after a dimension
        // from 1 to 3 is picked.
        cboPeriodType.setVisibility(View.GONE);
        cboPeriodType.setOnClickListener(new View.OnClickListener() {
            //Show Period Type List Form
            @Override
            public void onClick(View v) {
                ShowPeriodTypeDropDown();
            }
        });

        txtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePickerDialog reports a 0-based month, so one is added before building the
                // text. For example, dayOfMonth 5 with month index 2 builds "5/3/" plus the year,
                // and the parse-then-format round trip pads it to "05/03/". If parsing throws, the
                // field keeps its previous text.
                DatePickerDialog datePick=new DatePickerDialog(frmAdminSalesDetailList.this,new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        try {

                            String strDateFormat = "dd/MM/yyyy";
                            SimpleDateFormat dateFormat = new SimpleDateFormat(strDateFormat);
                            Date resultDate = dateFormat.parse(dayOfMonth + "/" + (month + 1) + "/" + year);
                            String resultdateString = dateFormat.format(resultDate);
                            txtFromDate.setText(resultdateString);
                        } catch (Exception ex) {

                        }
                    }
                },year,month,day);
                datePick.show();
            }
        });

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                RefreshSalesList();
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ExitMe();
            }
        });

        txtToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works the same way as the from-date picker: the 0-based month is corrected, the
                // value is padded through dd/MM/yyyy, and the old text stays if parsing fails.
                DatePickerDialog datePick=new DatePickerDialog(frmAdminSalesDetailList.this,new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        try {

                            String strDateFormat = "dd/MM/yyyy";
                            SimpleDateFormat dateFormat = new SimpleDateFormat(strDateFormat);
                            Date resultDate = dateFormat.parse(dayOfMonth + "/" + (month + 1) + "/" + year);
                            String resultdateString = dateFormat.format(resultDate);
                            txtToDate.setText(resultdateString);
                        } catch (Exception ex) {

                        }
                    }
                },year,month,day);
                datePick.show();
            }
        });

        txtCode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is checked, so one Enter press runs a single refresh rather
                // than one on key down and one on key up. Returning true consumes the Enter key.
                // Any other key returns false and is handled normally.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    RefreshSalesList();
                    return true;
                }
                return false;
            }
        });

        txtPrice.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Same Enter handling as the code field: one refresh per press, and the key is
                // consumed.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    RefreshSalesList();
                    return true;
                }
                return false;
            }
        });

        cboCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowUserDropDown();
            }
        });

        cboDimension.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDimensionDropDown();
            }
        });

    }

    /**
     * Closes the screen from the back button in the layout. No state is saved first.
     */
    private void ExitMe(){
        this.finish();
    }




    @Override
    public void onBackPressed() {
        try{
            finish();
            super.onBackPressed();
        }
        catch(Exception e){

        }

    }

    /**
     * Request code 1 routes the choice to the dimension branch of onActivityResult. The list
     * already contains its own "0" item, and this picker passes IncludeALL "0".
     */
    private void ShowDimensionDropDown() {
        Intent browse=new Intent(this,frmBrowser.class);
        browse.putExtra("Data",DimensionJSONArray.toString());
        browse.putExtra("Title","Select Type");
        browse.putExtra("IncludeALL","0");
        browse.putExtra("ShowToolbar","1");
        startActivityForResult(browse,1);
    }

    /**
     * Request code 3 routes the choice to UserUnkid. The customer list built from the server has
     * no "0" item of its own, and this picker passes IncludeALL "1".
     */
    private void ShowUserDropDown() {
        Intent browse=new Intent(this,frmBrowser.class);
        browse.putExtra("Data",CustomerJSONArray.toString());
        browse.putExtra("Title","မာကာရွေးရန်");
        browse.putExtra("IncludeALL","1");
        browse.putExtra("ShowToolbar","1");
        startActivityForResult(browse,3);
    }


    /**
     * Request codes 1, 2 and 3 match ShowDimensionDropDown, ShowPeriodTypeDropDown and
     * ShowUserDropDown. A result other than RESULT_OK, such as a cancel, leaves every filter and
     * caption unchanged. The "Unkid" extra goes through Integer.parseInt, so it must be numeric
     * text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1){
            //Dimension DropDown
            if(resultCode== Activity.RESULT_OK){
                Dimension=Integer.parseInt(data.getStringExtra("Unkid"));
                // Dimensions 1 to 3 show the period-type picker. Any other value, including 0 and
                // 4 to 6, resets PeriodType to 0 and puts back the default caption. For example,
                // picking "4" after period type 2 was chosen makes the next refresh send
                // periodtype "0".
                if (Dimension>=1&&Dimension<4){
                    cboPeriodType.setVisibility(View.VISIBLE);
                }
                else{
                    PeriodType=0;
                    cboPeriodType.setText("အားလုံး");
                    cboPeriodType.setVisibility(View.GONE);
                }
                cboDimension.setText(data.getStringExtra("Description"));
            }
        }
        else if(requestCode==2){
            //Period Type
            if(resultCode== Activity.RESULT_OK){
                // Only 0, 1 or 2 can come back here, because those are the only unkids in
                // PeriodTypeJSONArray.
                PeriodType=Integer.parseInt(data.getStringExtra("Unkid"));
                cboPeriodType.setText(data.getStringExtra("Description"));
            }
        }
        else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                UserUnkid = Integer.parseInt(data.getStringExtra("Unkid"));
                cboCustomer.setText(data.getStringExtra("Description"));
            }
        }
    }

    /**
     * Builds the list once from onCreate. Both language branches add the same "0" item. Items "1"
     * and "2" take their text from Globals, the same two descriptions getDataToDisplay uses for
     * periodtype "1" and for every other periodtype.
     */
    private void LoadPeriodTypeList(){
        //Period types
        if(MyFont.equals("Unicode")){
            PeriodTypeData.add(new BrowserItem("0", "အားလုံး", ""));
        }
        else{
            PeriodTypeData.add(new BrowserItem("0", "အားလုံး", ""));
        }

        PeriodTypeData.add(new BrowserItem("1", g.getPeriodType11Desc2(), ""));
        PeriodTypeData.add(new BrowserItem("2", g.getPeriodType12Desc2(), ""));
        PeriodTypeJSONArray=ConvertBrowserItemToJSONArray(PeriodTypeData);
    }

    /**
     * Request code 2 routes the choice to PeriodType. The list holds its own "0" item and passes
     * IncludeALL "0".
     */
    private void ShowPeriodTypeDropDown(){
        Intent browse=new Intent(this,frmBrowser.class);
        browse.putExtra("Data",PeriodTypeJSONArray.toString());
        browse.putExtra("Title","လုပ်ငန်း ရွေးရန်");
        browse.putExtra("IncludeALL","0");
        browse.putExtra("ShowToolbar","1");
        startActivityForResult(browse,2);
    }


    /**
     * Unkids 0 to 6 are sent unchanged to the server as "dimension". The dimension text shown on
     * each row in the list does not come from these descriptions; getDataToDisplay builds it from
     * the row's own dimensionunkid.
     */
    private void LoadDimensionList(){
        //Dimension types
        DimensionData.clear();
        if(MyFont.equals("Unicode")){
            DimensionData.add(new BrowserItem("0", "အားလုံး", ""));
            DimensionData.add(new BrowserItem("1", "နှစ်လုံး", ""));
            DimensionData.add(new BrowserItem("2", "နှစ်လုံး မနက်", ""));
            DimensionData.add(new BrowserItem("3", "နှစ်လုံး ညနေ", ""));
            DimensionData.add(new BrowserItem("4", "သုံးလုံး", ""));
            DimensionData.add(new BrowserItem("5", "သုံးလုံးအဆလျှော့", ""));
            DimensionData.add(new BrowserItem("6", "သုံးလုံး ထိုင်/တွဲ/ပါ", ""));
        }
        else{
            DimensionData.add(new BrowserItem("0", "အားလုံး", ""));
            DimensionData.add(new BrowserItem("1", "နွစ္လံုး", ""));
            DimensionData.add(new BrowserItem("2", "နွစ္လံုး မနက္", ""));
            DimensionData.add(new BrowserItem("3", "ႏွစ္လုံး ညေန", ""));
            DimensionData.add(new BrowserItem("4", "သံုးလံုး", ""));
            DimensionData.add(new BrowserItem("5", "သံုးလံုးအဆေလ်ွာ့", ""));
            DimensionData.add(new BrowserItem("6", "သံုးလံုး ထိုင္/တြဲ/ပါ", ""));
        }

        DimensionJSONArray=ConvertBrowserItemToJSONArray(DimensionData);
    }

    /**
     * Produces the same unkid/description/selecttype objects as
     * ConvertToBrowserItemJSONArrayForUser, because both results go to frmBrowser as its "Data"
     * extra. An item whose put fails is skipped and the rest are still converted.
     */
    private JSONArray ConvertBrowserItemToJSONArray(List<BrowserItem> browserData){
        JSONArray browserJson=new JSONArray();
        for(int i=0;i<browserData.size();i++){
            JSONObject obj=new JSONObject();
            BrowserItem q=browserData.get(i);
            try {
                obj.put("unkid",q.getUnkid());
                obj.put("description",q.getDescription());
                obj.put("selecttype",q.getSelectType());
                browserJson.put(obj);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        return browserJson;
    }

    /**
     * Each call creates a new ProgressDialog and overwrites pDialog. It cannot be cancelled by the
     * user, so it stays until showGrid or one of RefreshSalesList's handlers calls dismiss. This
     * must run before showGrid, which dismisses pDialog without checking it.
     */
    private void displayLoader(){
        pDialog=new ProgressDialog(this);
        pDialog.setMessage("Loading Data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }



    /**
     * Used when no code filter is entered. It sums each row's "amount": positive values go into
     * sales, and zero or negative values go into buy. For example, amounts 500, -200 and 300 give
     * a total of 600, sales of 800 and buy of -200. A row whose amount fails to parse shows a
     * toast and is left out of every sum.
     */
    private void GetSumAmount(JSONArray slipdata){
        double GrandTotal=0;
        double sales=0;
        double buy=0;

        for(int i=0;i<slipdata.length();++i) {
            try{
                JSONObject q = slipdata.getJSONObject(i);
                double sumAmount= Double.parseDouble(q.getString("amount"));
                GrandTotal+=sumAmount;
                if(sumAmount>0){
                    sales+=sumAmount;
                }
                else{
                    buy+=sumAmount;
                }


            }catch (Exception e){
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        lblTotal.setText(Globals.formatter.format(GrandTotal));
        lblSalesTotal.setText("ရောင်း : "+Globals.formatter.format(sales));
        // The buy label appears only when the buy sum is nonzero. It stays hidden when every
        // amount is positive, or when the negatives cancel to exactly zero.
        if(buy!=0){
            lblBuyTotal.setText("ဝယ် : "+Globals.formatter.format(buy));
            lblBuyTotal.setVisibility(View.VISIBLE);
        }
        else{
            lblBuyTotal.setVisibility(View.GONE);
        }
    }

    /**
     * Used when the code box is not empty. It follows the same steps as GetSumAmount but sums each
     * row's "price" field. For example, prices 100, 100 and -50 give a total of 150, sales of 200
     * and buy of -50.
     */
    private void GetSumCodeTotalAmount(JSONArray slipdata){
        double GrandTotal=0;
        double sales=0;
        double buy=0;

        for(int i=0;i<slipdata.length();++i) {
            try{
                JSONObject q = slipdata.getJSONObject(i);
                double sumAmount= Double.parseDouble(q.getString("price"));
                GrandTotal+=sumAmount;
                if(sumAmount>0){
                    sales+=sumAmount;
                }
                else{
                    buy+=sumAmount;
                }
            }catch (Exception e){
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        lblTotal.setText(Globals.formatter.format(GrandTotal));
        lblSalesTotal.setText("ရောင်း : "+Globals.formatter.format(sales));
        if(buy!=0){
            lblBuyTotal.setText("ဝယ် : "+Globals.formatter.format(buy));
            lblBuyTotal.setVisibility(View.VISIBLE);
        }
        else{
            lblBuyTotal.setVisibility(View.GONE);
        }
    }

    /**
     * Groups rows into slips by comparing each row only with the row before it. Two rows share a
     * slip when refno, the dd/MM text of transdate, dimensionunkid, periodtype and remark all
     * match, so one slip's rows must arrive next to each other. Each converted row adds a detail
     * item (viewtype 0), and each run of matching rows ends with a total item (viewtype 1). For
     * example, rows A, A, B become detail A, detail A, total A, detail B, total B. An empty array
     * returns an empty list.
     */
    private List<SalesDetailListItem> getDataToDisplay(JSONArray manyslipdata){
        List<SalesDetailListItem> data=new ArrayList<SalesDetailListItem>();
        SalesDetailListItem rec;

        double TotalAmount=0;
        String LastTransDate="";
        String LastRemark="";
        String LastDimensionunkid="";
        String LastPeriodType="";
        String LastRefNo="";
        String LastPeriodDesc="";
        String LastTransTime="";
        String LastTransType="";

        String transdateTemp="";
        String remarkTemp="";
        String dimensionunkidTemp="";
        String periodtypeTemp="";

        String refNoTemp="";
        String periodDescTemp="";
        String transtimeTemp="";
        String transtypeTemp="";
        // j counts rows converted without an exception. The first such row seeds the grouping
        // state, and j>0 after the loop means a closing total is needed.
        int j=0;
        for(int i=0;i<manyslipdata.length();++i) {
            try {
                JSONObject singleSlipData=manyslipdata.getJSONObject(i);
                // The first row opens the first slip. It sets both the Last* values, which
                // describe the open slip, and the *Temp values, which describe the current row,
                // then starts TotalAmount with its amount.
                if(j==0){
                    // Incoming transtime must parse as yyyy-MM-dd HH:mm and transdate as
                    // yyyy-MM-dd. Otherwise parse throws and the catch at the end of the loop
                    // drops the row.
                    Date parsedTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(singleSlipData.getString("transtime"));
                    String transtime=new SimpleDateFormat("dd/MM/yyyy HH:mm").format(parsedTime);
                    Date parsedDate = new SimpleDateFormat("yyyy-MM-dd").parse(singleSlipData.getString("transdate"));
                    String transdate=new SimpleDateFormat("dd/MM").format(parsedDate);
                    LastRefNo=singleSlipData.getString("refno");
                    refNoTemp=singleSlipData.getString("refno");
                    LastTransDate=transdate;
                    transdateTemp=transdate;
                    dimensionunkidTemp=singleSlipData.getString("dimensionunkid");
                    LastDimensionunkid=singleSlipData.getString("dimensionunkid");
                    periodtypeTemp=singleSlipData.getString("periodtype");
                    LastPeriodType=singleSlipData.getString("periodtype");
                    remarkTemp=singleSlipData.getString("remark");
                    LastRemark=singleSlipData.getString("remark");
                    periodDescTemp=singleSlipData.getString("perioddesc");
                    LastPeriodDesc=singleSlipData.getString("perioddesc");
                    LastTransTime=transtime.trim();
                    transtimeTemp=transtime.trim();
                    transtypeTemp=singleSlipData.getString("transtype");
                    LastTransType=singleSlipData.getString("transtype");


                    TotalAmount+=Double.parseDouble(singleSlipData.getString("amount"));
                }
                else{
                    Date parsedDate = new SimpleDateFormat("yyyy-MM-dd").parse(singleSlipData.getString("transdate"));
                    String transdate=new SimpleDateFormat("dd/MM").format(parsedDate);
                    Date parsedTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(singleSlipData.getString("transtime"));
                    String transtime=new SimpleDateFormat("dd/MM/yyyy HH:mm").format(parsedTime);
                    refNoTemp=singleSlipData.getString("refno");
                    transdateTemp=transdate;
                    dimensionunkidTemp=singleSlipData.getString("dimensionunkid");
                    periodtypeTemp=singleSlipData.getString("periodtype");
                    remarkTemp=singleSlipData.getString("remark");
                    periodDescTemp=singleSlipData.getString("perioddesc");
                    transtimeTemp=transtime.trim();
                    transtypeTemp=singleSlipData.getString("transtype");

                    // The current row extends the open slip only when all five key fields match
                    // the slip's Last* values. transtime, transtype and perioddesc are not part of
                    // the key.
                    if(LastRefNo.equals(refNoTemp)&&LastTransDate.equals(transdateTemp)&&
                            LastDimensionunkid.equals(dimensionunkidTemp)&&
                            LastPeriodType.equals(periodtypeTemp)&&LastRemark.equals(remarkTemp)){
                        TotalAmount+=Double.parseDouble(singleSlipData.getString("amount"));
                    }
                    else{
                        //Close the previous slip with a total row
                        rec=new SalesDetailListItem();
                        rec.setViewtype(1);
                        rec.setTransDate("");
                        rec.setRemark("");

                        rec.setDimensionUnkid("");
                        rec.setPeriodType("");
                        rec.setRefNo("");

                        rec.setCode("");
                        rec.setPrice("");
                        rec.setAmount("");

                        // A total row has empty display fields. Its Key* fields carry the identity
                        // of the slip being closed, so it matches the detail rows above it rather
                        // than the row being read now.
                        rec.setSlipTotal("Slip # "+LastRefNo+" Total :");
                        rec.setTotalAmount(Globals.formatter.format(TotalAmount));

                        rec.setKeyRefNo(LastRefNo);
                        rec.setKeyTransDate(LastTransDate);
                        rec.setKeyDimensionUnkid(LastDimensionunkid);
                        rec.setKeyPeriodType(LastPeriodType);
                        rec.setKeyRemark(LastRemark);
                        rec.setKeyPeriodDesc(LastPeriodDesc);
                        rec.setKeyTransTime(LastTransTime);
                        rec.setKeyTransType(LastTransType);

                        data.add(rec);
                        // TotalAmount is assigned here, not added to, so the new slip's sum starts
                        // from this row's amount. For example, after slip A totals 700, a B row of
                        // 50 restarts the sum at 50.
                        TotalAmount=Double.parseDouble(singleSlipData.getString("amount"));
                        LastTransDate=transdate;
                        LastRemark=singleSlipData.getString("remark");
                        LastRefNo=singleSlipData.getString("refno");
                        LastDimensionunkid=singleSlipData.getString("dimensionunkid");
                        LastPeriodType=singleSlipData.getString("periodtype");
                        LastPeriodDesc=singleSlipData.getString("perioddesc");
                        LastTransTime=transtime.trim();
                        LastTransType=singleSlipData.getString("transtype");

                        remarkTemp=singleSlipData.getString("remark");
                        refNoTemp=singleSlipData.getString("refno");
                        dimensionunkidTemp=singleSlipData.getString("dimensionunkid");
                        periodtypeTemp=singleSlipData.getString("periodtype");
                        periodDescTemp=singleSlipData.getString("perioddesc");
                        transtimeTemp=transtime.trim();
                        transtypeTemp=singleSlipData.getString("transtype");
                    }
                }

                // The detail item is added after any total row written above. This puts a slip's
                // total directly before the first detail of the next slip.
                rec=new SalesDetailListItem();
                rec.setViewtype(0);

                // Dimensions "1" and "2" combine a period-type description with a suffix:
                // periodtype "1" selects getPeriodType11Desc2, and any other periodtype selects
                // getPeriodType12Desc2. Dimensions "3" to "5" use fixed text. Any other
                // dimensionunkid never calls setDimension for the row.
                if(singleSlipData.getString("dimensionunkid").equals("1")){
                    if(singleSlipData.getString("periodtype").equals("1")){
                        if(MyFont.equals("Unicode")){
                            rec.setDimension(g.getPeriodType11Desc2().concat("-မနက်"));
                        }
                        else{
                            rec.setDimension(g.getPeriodType11Desc2().concat("-မနက္"));
                        }
                    }
                    else{
                        if(MyFont.equals("Unicode")){
                            rec.setDimension(g.getPeriodType12Desc2().concat("-မနက်"));
                        }
                        else{
                            rec.setDimension(g.getPeriodType12Desc2().concat("-မနက္"));
                        }
                    }
                }
                else if(singleSlipData.getString("dimensionunkid").equals("2")){
                    if(singleSlipData.getString("periodtype").equals("1")){
                        if(MyFont.equals("Unicode")){
                            rec.setDimension(g.getPeriodType11Desc2().concat("-ညနေ"));
                        }
                        else{
                            rec.setDimension(g.getPeriodType11Desc2().concat("-ညေန"));
                        }

                    }
                    else{
                        if(MyFont.equals("Unicode")){
                            rec.setDimension(g.getPeriodType12Desc2().concat("-ညနေ"));
                        }
                        else{
                            rec.setDimension(g.getPeriodType12Desc2().concat("-ညေန"));
                        }
                    }
                }
                else if(singleSlipData.getString("dimensionunkid").equals("3")){
                    if(MyFont.equals("Unicode")){
                        rec.setDimension("သုံးလုံး");
                    }
                    else{
                        rec.setDimension("သံုးလံုး");
                    }
                }
                else if(singleSlipData.getString("dimensionunkid").equals("4")){
                    if(MyFont.equals("Unicode")){
                        rec.setDimension("ဆလျှော့");
                    }
                    else{
                        rec.setDimension("ဆေလ်ွာ့");
                    }
                }
                else if(singleSlipData.getString("dimensionunkid").equals("5")){
                    if(MyFont.equals("Unicode")){
                        rec.setDimension("ထိုင်/ပါ/တွဲ");
                    }
                    else{
                        rec.setDimension("ထိုင္/ပါ/တြဲ");
                    }
                }



                Date parsedDate = new SimpleDateFormat("yyyy-MM-dd").parse(singleSlipData.getString("transdate"));
                String transdate=new SimpleDateFormat("dd/MM").format(parsedDate);
                Date parsedTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(singleSlipData.getString("transtime"));
                String transtime=new SimpleDateFormat("dd/MM/yyyy HH:mm").format(parsedTime);

                rec.setTransDate(transdate);
                rec.setRemark(singleSlipData.getString("remark"));
                rec.setDimensionUnkid(singleSlipData.getString("dimensionunkid"));
                rec.setPeriodType(singleSlipData.getString("periodtype"));
                rec.setRefNo(singleSlipData.getString("refno"));
                // The displayed code is the text returned by D2Utility.GetDesc, while the raw
                // server code is kept in KeyCode.
                rec.setCode(D2Utility.GetDesc(singleSlipData.getString("code")));
                rec.setKeyCode(singleSlipData.getString("code"));
                // Price and amount are parsed as doubles and formatted with Globals.formatter.
                // Non-numeric text throws, and that row gets no detail item.
                rec.setPrice(Globals.formatter.format(Double.parseDouble(singleSlipData.getString("price"))));
                rec.setAmount(Globals.formatter.format(Double.parseDouble(singleSlipData.getString("amount"))));
                rec.setSlipTotal("");
                rec.setTotalAmount("");

                rec.setKeyRefNo(singleSlipData.getString("refno"));
                rec.setKeyTransDate(transdate);
                rec.setKeyDimensionUnkid(singleSlipData.getString("dimensionunkid"));
                rec.setKeyPeriodType(singleSlipData.getString("periodtype"));
                rec.setKeyRemark(singleSlipData.getString("remark"));
                rec.setKeyPeriodDesc(singleSlipData.getString("perioddesc"));
                rec.setKeyTransTime(transtime.trim());
                rec.setKeyTransType(singleSlipData.getString("transtype"));
                data.add(rec);
                ++j;
            }
            catch(Exception e){
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // The loop only closes a slip when a different key appears, so the last slip needs a total
        // row here. After the loop, the *Temp values and TotalAmount describe that last slip. When
        // j is 0, no row was converted and no total row is added.
        if(j>0){
            rec=new SalesDetailListItem();
            rec.setViewtype(1);
            rec.setTransDate("");
            rec.setRemark("");
            rec.setRefNo("");
            rec.setDimensionUnkid("");
            rec.setPeriodType("");
            rec.setCode("");
            rec.setPrice("");
            rec.setAmount("");
            rec.setSlipTotal("Slip # "+refNoTemp+" Total :");

            rec.setTotalAmount(Globals.formatter.format(TotalAmount));

            rec.setKeyRefNo(refNoTemp);
            rec.setKeyTransDate(transdateTemp);
            rec.setKeyDimensionUnkid(dimensionunkidTemp);
            rec.setKeyPeriodType(periodtypeTemp);
            rec.setKeyRemark(remarkTemp);
            rec.setKeyPeriodDesc(periodDescTemp);
            rec.setKeyTransTime(transtimeTemp);
            rec.setKeyTransType(transtypeTemp);
            data.add(rec);
        }


        return data;
    }

    /**
     * Builds a new adapter and layout manager on every refresh instead of updating the old ones.
     * The totals depend on the code box: empty text sums "amount", and any other text sums
     * "price". The final dismiss requires displayLoader to have run first.
     */
    private void showGrid(JSONArray jArrayData){
        ListData=getDataToDisplay(jArrayData);
        mAdapter = new SalesDetailListAdaptor(ListData);
        mAdapter.notifyDataSetChanged();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        RecyclerSalesDetailList.setLayoutManager(mLayoutManager);
        RecyclerSalesDetailList.setItemAnimator(new DefaultItemAnimator());
        RecyclerSalesDetailList.setAdapter(mAdapter);
        if(txtCode.getText().toString().equals("")){
            GetSumAmount(jArrayData);
        }
        else{
            GetSumCodeTotalAmount(jArrayData);
        }
        pDialog.dismiss();
    }

    /**
     * Opens the loader, then converts both date fields from dd/MM/yyyy to yyyy-MM-dd. If either
     * parse throws, the catch closes the loader without a message and sends no request. Otherwise
     * it posts the filters and leaves the response to the listeners below.
     */
    private void RefreshSalesList(){
        try{
            displayLoader();
            String url = getString(R.string.base_url)+"/admin/getSalesListForAdminForAndroid";
            // User type 2 switches to the agent endpoint. Every other user type uses the admin
            // endpoint.
            if(g.getUserType()==2){
                url = getString(R.string.base_url)+"/admin/getSalesListForAgentForAndroid";
            }

            Date dateFrom = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString());
            // Locale.US keeps the digits of the yyyy-MM-dd value sent to the server Western,
            // whatever the device locale is.
            String fromDate=new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dateFrom);
            Date dateTo = new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString());
            String toDate=new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dateTo);

            RequestQueue queue = SingletonRequestQueue.getInstance(this.getApplicationContext()).getRequestQueue();

            Map<String, String> params = new HashMap<String, String>();
            // "user" is the customer picked with request code 3, or 0 if none was picked. "agent"
            // is always the logged-in user's id from Globals.
            params.put("user", String.valueOf(UserUnkid));
            params.put("agent", String.valueOf(g.getUserunkid()));
            params.put("dimension", String.valueOf(Dimension));
            params.put("periodtype", String.valueOf(PeriodType));
            // Code and price are trimmed before sending, so text made only of spaces is sent as an
            // empty string.
            params.put("code", txtCode.getText().toString().trim());
            params.put("price", txtPrice.getText().toString().trim());
            params.put("remark", "");
            params.put("fromdate", fromDate);
            params.put("todate", toDate);
            // JSONObject built from a String map makes every value a JSON string, for example
            // "dimension":"4" rather than a number.
            JSONObject jsonObject = new JSONObject(params);

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        // Only a "Result" of "Success" replaces the list. Any other result closes
                        // the loader and leaves the previous list and totals on screen.
                        if(response.getString("Result").equals("Success")){
                            JSONArray salesdata = response.getJSONArray("Data");

                            showGrid(salesdata);

                        }
                        pDialog.dismiss();
                    } catch (JSONException e) {
                        // A missing "Result" or "Data" key ends up here: the loader closes and the
                        // list stays as it was.
                        Toast.makeText(getApplicationContext(), "response error: "+e.getMessage(), Toast.LENGTH_LONG).show();
                        pDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors show Volley's message and close the loader, and the
                    // previous list stays.
                    Toast.makeText(getApplicationContext(), "error :"+error.getMessage(), Toast.LENGTH_SHORT).show();
                    pDialog.dismiss();
                }
            });
            // The shared request queue sends the request asynchronously, and Volley delivers the
            // listener callbacks on the main thread.
            queue.add(request);
        }
        catch (Exception ex){

            pDialog.dismiss();
        }
    }



    /**
     * Converts the server's user objects into the unkid/description/selecttype shape frmBrowser
     * reads, using "username" as the description. An entry missing "unkid" or "username" shows a
     * toast and is skipped, and the others are kept.
     */
    private JSONArray ConvertToBrowserItemJSONArrayForUser(JSONArray userData){
        JSONArray browserJson=new JSONArray();
        for(int i=0;i<userData.length();i++){
            try{

                JSONObject q = userData.getJSONObject(i);
                JSONObject obj=new JSONObject();
                obj.put("unkid",q.getString("unkid"));
                obj.put("description",q.getString("username"));
                obj.put("selecttype","");
                browserJson.put(obj);

            }catch(Exception ex){
                Toast.makeText(getApplicationContext(),ex.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        return browserJson;
    }




    /**
     * Fetches the customer list once, when the screen is created, without a loader. A "Result"
     * other than "Success", a failed request, or an exception while building the request leaves
     * CustomerJSONArray empty.
     */
    private void InitFormData(){
        //Get user list from server
        try{
            String url = getString(R.string.base_url)+"/admin/InitResultListFormForAndroid";
            // Uses the same user-type rule as RefreshSalesList: type 2 selects the agent endpoint.
            if(g.getUserType()==2){
                url = getString(R.string.base_url)+"/admin/InitFormForAgentForAndroid";
            }

            RequestQueue queue = SingletonRequestQueue.getInstance(this.getApplicationContext()).getRequestQueue();

            Map<String, String> params = new HashMap<String, String>();
            params.put("agent", String.valueOf(g.getUserunkid()));
            JSONObject jsonObject = new JSONObject(params);

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        if(response.getString("Result").equals("Success")){
                            JSONArray userdata = response.getJSONArray("UserData");

                            CustomerJSONArray=ConvertToBrowserItemJSONArrayForUser(userdata);
                        }
                    } catch (JSONException e) {
                        Toast.makeText(getApplicationContext(), "response error: "+e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getApplicationContext(), "error :"+error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

            // This request gets an initial timeout of 0 ms with Volley's default retry count and
            // backoff multiplier. The request in RefreshSalesList keeps Volley's default policy.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);

        }
        catch (Exception ex){

        }
    }


}
