/*
 * Shows a filtered result list for the logged-in user. The user picks from/to dates with date
 * pickers, and picks a dimension and period type through frmBrowser, which is started for a
 * result. Tapping Refresh posts those filters to the server as JSON, and a successful reply is
 * turned into RecyclerView rows plus total labels. The Dimension and PeriodType fields are written
 * by onActivityResult and read by RefreshSalesList. The progress dialog is opened before each
 * request and closed in every request callback.
 */
package com.renlalia;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renlalia.browser.BrowserItem;
import com.renlalia.resultlistadmin.ResultListAdminAdaptor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the Globals singleton for language, user id, period descriptions and number
 * formatting, and on frmBrowser for both pick lists.
 */
public class frmResultList extends AppCompatActivity {
    TextView lblTitle;
    EditText txtFromDate, txtToDate,cboDimension,cboPeriodType;
    Button btnRefresh, btnBack;
    TextView lblTotal, lblDimension;
    /**
     * Shared singleton that supplies the user language, user id, the two period-type labels and
     * the formatter used for every amount shown here.
     */
    Globals g = Globals.getInstance();
    private ResultListAdaptor mAdapter;
    private ResultListAdminAdaptor rAdapter;
    private RecyclerView recyclerView;
    private ProgressDialog pDialog;
    TextView txtTotalD,txtTotalSales;
    List<ResultListItem> ResultListData;
    /**
     * The pick lists are built once in onCreate and held twice: as BrowserItem objects and as the
     * JSON form passed to frmBrowser.
     */
    List<BrowserItem> DimensionData=new ArrayList<>();
    List<BrowserItem> PeriodTypeData=new ArrayList<>();
    JSONArray DimensionJSONArray=new JSONArray();
    JSONArray PeriodTypeJSONArray = new JSONArray();
    String MyFont = "";
    /**
     * Codes returned as "Unkid" by frmBrowser and sent unchanged as request parameters; 0 matches
     * the first entry of each list.
     */
    int Dimension =0,PeriodType = 0;

    /**
     * Today's date, captured once and used as the opening date of both pickers; a later pick does
     * not change these fields.
     */
    private Calendar c;
    int year,month,day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_result_list);

        recyclerView = findViewById(R.id.RecyclerResultList);
        lblTitle = findViewById(R.id.lblTitle);
        txtFromDate = findViewById(R.id.txtFromDate);
        txtToDate = findViewById(R.id.txtToDate);
        cboDimension = findViewById(R.id.cboDimension);
        cboPeriodType = findViewById(R.id.cboPeriodType);
        btnRefresh = findViewById(R.id.btnRefresh);
        btnBack = findViewById(R.id.btnBack);
        lblTotal = findViewById(R.id.txtTotal);
        lblDimension = findViewById(R.id.lblDimension);
        txtTotalSales = findViewById(R.id.txtTotalSales);

        c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // TYPE_NULL keeps the soft keyboard from opening, so these fields act only as tap targets
        // for the pickers and the browser.
        txtFromDate.setInputType(InputType.TYPE_NULL);
        txtToDate.setInputType(InputType.TYPE_NULL);
        cboDimension.setInputType(InputType.TYPE_NULL);
        cboPeriodType.setInputType(InputType.TYPE_NULL);
        // The starting labels and the zero codes match entry 0 of each pick list, so the first
        // refresh asks for everything.
        cboDimension.setText("\u1021\u1019\u103b\u102d\u102f\u1021\u1005\u102c\u1038");
        cboPeriodType.setText("အားလုံး");
        Dimension = 0;
        PeriodType = 0;

        // Must run before the two Load calls, because LoadDimensionList chooses its label set from
        // this value.
        MyFont = g.getUserLanguage();
        LoadDimensionList();
        LoadPeriodTypeList();

        // Stays hidden until onActivityResult receives a dimension from 1 to 3.
        cboPeriodType.setVisibility(View.INVISIBLE);

        cboDimension.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDimensionDropDown();
            }
        });

        cboPeriodType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowPeriodTypeDropDown();
            }
        });

        lblTotal.setText("");
        txtTotalSales.setText("");
        // Uses the same dd/MM/yyyy pattern that RefreshSalesList parses, so changing one pattern
        // requires changing the other.
        String todaysDate = (new SimpleDateFormat("dd/MM/yyyy")).format(new Date());
        txtFromDate.setText(todaysDate);
        txtToDate.setText(todaysDate);
        txtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trailing year, month and day arguments are the activity fields, because the
                // listener parameters only shadow them inside onDateSet.
                DatePickerDialog dpd = new DatePickerDialog(frmResultList.this, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                            // monthOfYear is zero-based, hence +1. The parse-then-format round
                            // trip pads the text, so day 5 with monthOfYear 2 becomes "05/03/…".
                            Date date = sdf.parse(dayOfMonth + "/" + (monthOfYear+1) + "/" + year);
                            txtFromDate.setText(sdf.format(date));
                        }
                        catch (Exception ex){
                        }
                    }
                }, year, month, day);
                dpd.show();
            }
        });

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RefreshSalesList();
            }
        });

        txtToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the from-date picker, but the result is written to the to-date
                // field.
                DatePickerDialog dpd = new DatePickerDialog(frmResultList.this, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                            Date date = sdf.parse(dayOfMonth + "/" + (monthOfYear+1) + "/" + year);
                            txtToDate.setText(sdf.format(date));
                        }
                        catch (Exception ex){
                        }
                    }
                }, year, month, day);
                dpd.show();
            }
        });


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExitMe();
            }
        });




    }

    private void ExitMe(){
        this.finish();
    }

    @Override
    public void onBackPressed()
    {
        try{
            this.finish();
            super.onBackPressed();
        }
        catch (Exception ex){

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the dimension browser and 2 is the period-type browser, matching the
        // codes passed to startActivityForResult.
        super.onActivityResult(requestCode, resultCode, data);
        // check is from browser screen
        if (requestCode==1){
            if (resultCode==RESULT_OK){
                // Expects "Unkid" to hold one of the numeric strings put into DimensionData, "0"
                // to "7".
                Dimension = Integer.parseInt(data.getStringExtra("Unkid"));
                cboDimension.setText(data.getStringExtra("Description"));
                // For example, Unkid "2" shows the period-type picker. Unkid "4" hides it and
                // resets PeriodType to 0, so a period type chosen earlier is not sent with a
                // dimension that does not use it.
                if (Dimension>0 && Dimension<4){
                    cboPeriodType.setVisibility(View.VISIBLE);
                }
                else{
                    PeriodType =0;
                    cboPeriodType.setText("အားလုံး");
                    cboPeriodType.setVisibility(View.INVISIBLE);
                }
            }
        }
        else if (requestCode==2){
            if (resultCode==RESULT_OK){
                // Expects "0", "1" or "2", the codes put into PeriodTypeData.
                PeriodType = Integer.parseInt(data.getStringExtra("Unkid"));
                cboPeriodType.setText(data.getStringExtra("Description"));
            }
        }
    }

    /**
     * Both branches add eight items with codes 0 to 7 in the same order; only the label text
     * differs with MyFont.
     */
    private void LoadDimensionList(){
        if (MyFont.equals("Unicode")) {
            DimensionData.add(new BrowserItem("0", "အားလုံး",""));
            DimensionData.add(new BrowserItem("1", "နှစ်လုံး",""));
            DimensionData.add(new BrowserItem("2", "နှစ်လုံး မနက်",""));
            DimensionData.add(new BrowserItem("3", "နှစ်လုံး ညနေ",""));
            DimensionData.add(new BrowserItem("4", "သုံးလုံး",""));
            DimensionData.add(new BrowserItem("5", "သုံးလုံးအဆလျှော့",""));
            DimensionData.add(new BrowserItem("6", "သုံးလုံး ထိုင်/တွဲ/ပါ",""));
            DimensionData.add(new BrowserItem("7", "သုံးလုံး (အားလုံး)",""));
        }
        else {
            DimensionData.add(new BrowserItem("0", "အားလုံး",""));
            DimensionData.add(new BrowserItem("1", "နွစ္လံုး",""));
            DimensionData.add(new BrowserItem("2", "နွစ္လံုး မနက္",""));
            DimensionData.add(new BrowserItem("3", "\u108f\u103d\u1005\u1039\u101c\u102f\u1036\u1038 \u100a\u1031\u1014",""));
            DimensionData.add(new BrowserItem("4", "သံုးလံုး",""));
            DimensionData.add(new BrowserItem("5", "\u101e\u1036\u102f\u1038\u101c\u1036\u102f\u1038\u1021\u1006\u1031\u101c\u103a\u103d\u102c\u1037",""));
            DimensionData.add(new BrowserItem("6", "\u101e\u1036\u102f\u1038\u101c\u1036\u102f\u1038 \u1011\u102d\u102f\u1004\u1039/\u1010\u103c\u1032/\u1015\u102b",""));
            DimensionData.add(new BrowserItem("7", "သံုးလံုး (အားလုံး)",""));
        }
        DimensionJSONArray = ConvertBrowserItemToJSONArray(DimensionData);
    }

    /**
     * Writes each item as {unkid, description, selecttype}, the shape the browser screen receives
     * through the "Data" extra. An item whose put throws is left out and its stack trace is
     * printed, so the array can be shorter than the list.
     */
    private JSONArray ConvertBrowserItemToJSONArray(List<BrowserItem> objData) {
        JSONArray jsonArray =new JSONArray();
        for (int i = 0; i < objData.size(); i++) {
            JSONObject obj = new JSONObject();
            BrowserItem s = objData.get(i);
            try {
                obj.put("unkid", s.getUnkid());
                obj.put("description", s.getDescription());
                obj.put("selecttype", s.getSelectType());
                jsonArray.put(obj);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * Passes the serialized list with a title, IncludeALL "0" and ShowToolbar "1"; the reply
     * arrives in onActivityResult under code 1.
     */
    private void ShowDimensionDropDown(){
        Intent intent = new Intent(this, frmBrowser.class);
        String myData = DimensionJSONArray.toString();
        intent.putExtra("Data",myData);
        intent.putExtra("Title","အမျိုးအစား ရွေးရန်");
        intent.putExtra("IncludeALL","0");
        intent.putExtra("ShowToolbar","1");
        startActivityForResult(intent, 1);  // 1 is from browser
    }

    /**
     * Entry 0 is the same in both branches. Entries 1 and 2 take their labels from Globals, and
     * getDataToDisplayNew uses the same labels when it builds period text.
     */
    private void LoadPeriodTypeList(){
        if (MyFont.equals("Unicode")) {
            PeriodTypeData.add(new BrowserItem("0", "အားလုံး",""));
        }
        else {
            PeriodTypeData.add(new BrowserItem("0", "အားလုံး",""));
        }
        PeriodTypeData.add(new BrowserItem("1", g.getPeriodType11Desc2(),""));
        PeriodTypeData.add(new BrowserItem("2", g.getPeriodType12Desc2(),""));
        PeriodTypeJSONArray = ConvertBrowserItemToJSONArray(PeriodTypeData);
    }

    /**
     * Same launch as the dimension picker, but with the period-type list and request code 2.
     */
    private void ShowPeriodTypeDropDown(){
        Intent intent = new Intent(this, frmBrowser.class);
        String myData = PeriodTypeJSONArray.toString();
        intent.putExtra("Data",myData);
        intent.putExtra("Title","လုပ်ငန်း ရွေးရန်");
        intent.putExtra("IncludeALL","0");
        intent.putExtra("ShowToolbar","1");
        startActivityForResult(intent, 2);  // 2 is from browser
    }


    /**
     * Sums the "balance" string of each row. A row that fails to read or parse adds nothing and
     * shows its exception message as a toast, so the sum covers only the readable rows.
     */
    private double GetSumAmount(JSONArray jsonArray){
        double dSum = 0;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject row = jsonArray.getJSONObject(i);
                dSum += Double.parseDouble(row.getString("balance"));
            }
            catch (Exception ex){
                Toast.makeText(getApplicationContext(),ex.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        return dSum;
    }

    /**
     * Same pattern as GetSumAmount, applied to "totalsales".
     */
    private double GetSumSalesAmount(JSONArray jsonArray){
        double dSum = 0;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject row = jsonArray.getJSONObject(i);
                dSum += Double.parseDouble(row.getString("totalsales"));
            }
            catch (Exception ex){
                Toast.makeText(getApplicationContext(),ex.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        return dSum;
    }

    /**
     * Same pattern as GetSumAmount, applied to the "d" field.
     */
    private double GetSumDAmount(JSONArray jsonArray){
        double dSum = 0;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject row = jsonArray.getJSONObject(i);
                dSum += Double.parseDouble(row.getString("d"));
            }
            catch (Exception ex){
                Toast.makeText(getApplicationContext(),ex.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        return dSum;
    }

    /**
     * Creates a new dialog on each call and stores it in pDialog. It cannot be cancelled, so the
     * screen stays blocked until a request callback or the catch in RefreshSalesList dismisses it.
     */
    private void displayLoader() {
        pDialog = new ProgressDialog(frmResultList.this);
        pDialog.setMessage("Loading Data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }


    /**
     * Builds one list item per JSON row and adds up balance, sales and "d" as it goes. As a side
     * effect it writes the totals into lblTotal and txtTotalSales.
     */
    private List<ResultListItem> getDataToDisplayNew(JSONArray jsonArray){
        List<ResultListItem> GridData = new ArrayList<>();
        // the period label carries over to the next row when no branch below sets it
        String strPeriod ="";
        double dTotalBal =0;
        double dTotalSales =0;
        double dTotalDAmount =0;

        for(int i=0; i<jsonArray.length(); i++) {
            try {
                JSONObject row = jsonArray.getJSONObject(i);
                ResultListItem itm = new ResultListItem();
                // transdate is expected as yyyy-MM-dd and is shown as dd/MM, so "2024-03-05"
                // displays as "05/03".
                Date currDate = new SimpleDateFormat("yyyy-MM-dd").parse(row.getString("transdate"));
                String strCurDate = new SimpleDateFormat("dd/MM").format(currDate);
                double dTotalSalesAmt = Double.parseDouble(row.getString("totalsales"));
                double dComm = Double.parseDouble(row.getString("commission"));
                // Net sales is totalsales minus commission; for example, 1000 and 100 give 900.
                double dSales = Double.parseDouble(row.getString("totalsales"))
                                - Double.parseDouble(row.getString("commission"));

                double dDAmount = Double.parseDouble(row.getString("d"));
                double dTAmount = Double.parseDouble(row.getString("tut"));
                // The sign of balance is flipped before display and before totalling, so a row
                // balance of "-500" shows as 500 and adds 500 to the total.
                double dAmount = Double.parseDouble(row.getString("balance"))*-1;

                // The period label depends on dimensionunkid. 3 clears it and 4 sets a fixed
                // label. 5 checks t1. 1 and 2 join a Globals period-type label, a fixed part and
                // the dd/MM date, choosing the first label when periodtype is "1". Other codes set
                // nothing, so the label from the previous row is kept.
                if (row.getString("dimensionunkid").equals("3")){
                    strPeriod = "";
                }
                else if(row.getString("dimensionunkid").equals("4")){
                    strPeriod = "အဆလျှော့";
                }
                else if(row.getString("dimensionunkid").equals("5")){
                    if (row.getString("t1").equals("apar")){
                        strPeriod = "အပါ";
                    }
                    else if (row.getString("t1").equals("apar")){
                        strPeriod = "အထိုင်";
                    }
                    else if (row.getString("t1").equals("apar")){
                        strPeriod = "အတွဲ";
                    }
                }

                else if (row.getString("dimensionunkid").equals("1")){
                    if (row.getString("periodtype").equals("1")){
                        strPeriod = g.getPeriodType11Desc2() + "-မနက်-" + strCurDate;
                    }
                    else{
                        strPeriod = g.getPeriodType12Desc2() + "-မနက်-" + strCurDate;
                    }
                }
                else if (row.getString("dimensionunkid").equals("2")){
                    if (row.getString("periodtype").equals("1")){
                        strPeriod = g.getPeriodType11Desc2() + "- \u100a\u1014\u1031-" + strCurDate;
                    }
                    else{
                        strPeriod = g.getPeriodType12Desc2() + "- \u100a\u1014\u1031-" + strCurDate;
                    }
                }

                // Each item starts as view type 0 and collapsed, with cash balance fixed at 0.
                itm.setViewtype(0);
                itm.setTransDate(strCurDate);
                itm.setPeriod(strPeriod);
                itm.setLuckyNo(row.getString("luckyno"));
                itm.setTotalSalesAmount(g.formatter.format(dTotalSalesAmt));
                itm.setNetSalesAmount(g.formatter.format(dSales));
                itm.setDAmount(g.formatter.format(dDAmount));
                itm.setTAmount(g.formatter.format(dTAmount));
                itm.setCommission(g.formatter.format(dComm));
                itm.setBalance(g.formatter.format(dAmount));
                itm.setCashBalance(g.formatter.format(0.0));
                itm.setUsername(row.getString("username"));
                // userunkid is parsed as an int; a non-numeric value throws, and the catch below
                // drops the whole row.
                itm.setUserunkid(Integer.parseInt( row.getString("userunkid")));
                itm.setPeriodunkid(row.getString("periodunkid"));
                itm.setDimensionunkid(row.getString("dimensionunkid"));
                itm.setPeriodType(row.getString("periodtype"));
                itm.setExpanded(false);
                GridData.add(itm);

                dTotalBal = dTotalBal + dAmount;
                dTotalSales = dTotalSales + dTotalSalesAmt;
                dTotalDAmount = dTotalDAmount + dDAmount;
            }
            catch (Exception ex) {
                Toast.makeText(getApplicationContext(),ex.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }

        // This colour is set again in the branches below. For a total of exactly zero it stays
        // blue and the text is cleared.
        if (dTotalBal<0)
            lblTotal.setTextColor(Color.parseColor("#FF0000"));
        else
            lblTotal.setTextColor(Color.parseColor("#0000FF"));

        // Shows the sales total with the sum of the "d" field in parentheses.
        txtTotalSales.setText("ရောင်း : " + g.formatter.format(dTotalSales) + "("
                + g.formatter.format(dTotalDAmount) + ")");
        // For example, a total of -250 shows "Total : (-)" followed by the formatted 250 in red,
        // while +250 shows "(+)" in blue.
        if (dTotalBal < 0) {
            lblTotal.setText("Total : (-)" + g.formatter.format(dTotalBal * -1));
            lblTotal.setTextColor(Color.parseColor("#FF0000"));
        } else if (dTotalBal >0) {
            lblTotal.setTextColor(Color.parseColor("#0000FF"));
            lblTotal.setText("Total : (+)" + g.formatter.format(dTotalBal));
        } else
            lblTotal.setText("");

        return GridData;
    }


    /**
     * Each refresh builds a new adapter and layout manager, replacing the previous rows instead of
     * adding to them.
     */
    private void showGridNew(JSONArray jsonArray) {
        ResultListData = getDataToDisplayNew(jsonArray);
        rAdapter = new ResultListAdminAdaptor(ResultListData);
        rAdapter.notifyDataSetChanged();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(rAdapter);
        // Animates the layout change of the RecyclerView caused by the new adapter.
        TransitionManager.beginDelayedTransition(recyclerView);
    }





    /**
     * Another display path that hands the raw JSON array to ResultListAdaptor and computes the
     * totals with the three GetSum helpers. As in getDataToDisplayNew, the balance sum is negated
     * before display.
     */
    private void ShowGrid(JSONArray jsonArray) {
        mAdapter = new ResultListAdaptor(jsonArray);
        mAdapter.notifyDataSetChanged();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        double dTotalBal = GetSumAmount(jsonArray)*-1;
        double dTotalSalesAmount = GetSumSalesAmount(jsonArray);
        double dTotalDAmount = GetSumDAmount(jsonArray);
        txtTotalSales.setText("ရောင်းကြေး :" + g.formatter.format(dTotalSalesAmount)
                + "/" + g.formatter.format(dTotalDAmount));
        if (dTotalBal < 0) {
            lblTotal.setText("Total : (-)" + g.formatter.format(dTotalBal * -1));
            lblTotal.setTextColor(Color.parseColor("#FFCA0A0A"));
        } else if (dTotalBal >0) {
            lblTotal.setTextColor(Color.parseColor("#FF0B2FB1"));
            lblTotal.setText("Total : (+)" + g.formatter.format(dTotalBal));
        } else
            lblTotal.setText("");

    }

    /**
     * Shows the loader, converts both dates, posts the filters and then returns at once; the reply
     * is handled later by the Volley listeners.
     */
    private void RefreshSalesList() {
        try {
            displayLoader();
            String url = getString(R.string.base_url) + "/lucky/getResultListForCustomerForAndroid";

            // Reads the on-screen dd/MM/yyyy text and re-formats it as yyyy-MM-dd with Locale.US,
            // so "05/03/2024" is sent as "2024-03-05".
            Date fromDate = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String frmdate = dateFormat.format(fromDate);

            SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd/MM/yyyy");
            Date toDate = dateFormat2.parse(txtToDate.getText().toString());
            String todate = dateFormat.format(toDate);

            RequestQueue requestQueue = SingletonRequestQueue.getInstance(getApplicationContext()).getRequestQueue();
            // All values are sent as strings: user id, Dimension, PeriodType and the two converted
            // dates.
            Map<String, String> jsonParams = new HashMap<String, String>();
            jsonParams.put("userunkid", String.valueOf(g.getUserunkid()));
            jsonParams.put("dimension", String.valueOf(Dimension));
            jsonParams.put("periodtype", String.valueOf(PeriodType));
            jsonParams.put("fromdate", frmdate);
            jsonParams.put("todate", todate);
            JSONObject jsonObject = new JSONObject(jsonParams);

            JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // The grid is rebuilt only when Result is "Success". Any other
                                // result leaves the current rows and totals unchanged, and the
                                // dialog is dismissed in either case.
                                String strResult = response.getString("Result");
                                if (strResult.equals("Success")) {
                                    JSONArray jData = response.getJSONArray("Data");
                                    showGridNew(jData);
                                }
                                pDialog.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getApplicationContext(), "response error: "+e.getMessage(),
                                        Toast.LENGTH_LONG).show();
                                pDialog.dismiss();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or HTTP failures show the Volley error message and close the dialog.
                    Toast.makeText(getApplicationContext(), "error :"+ error.getMessage(), Toast.LENGTH_SHORT).show();
                    pDialog.dismiss();
                }
            });

            // Volley delivers its callbacks on the main thread, so they can update views and
            // dismiss the dialog directly.
            requestQueue.add(req);
        } catch (Exception e) {
            // A date that fails to parse ends here before any request is queued, so only the
            // dialog is closed and no message is shown.
            pDialog.dismiss();
        }
    }
}
