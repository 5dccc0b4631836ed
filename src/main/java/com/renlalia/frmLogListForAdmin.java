/*
 * Shows a list of log entries for a date range, filtered by a dimension id and a user id, fetched
 * from the server by POST. onCreate puts today's date in both date fields, builds the fixed
 * dimension list locally and starts InitFormData, which later fills the user list for the user
 * browser. Tapping the dimension or user field opens frmBrowser with a JSON array of
 * unkid/description/selecttype items, and onActivityResult stores the picked id in Dimension or
 * UserUnkid. The refresh button calls RefreshList, which posts the converted dates and ids and, on
 * a Success reply, turns the Data array into LogListItem rows through getDataToDisplay and
 * showGrid. The user type from the shared Globals instance picks the agent or admin endpoints for
 * both requests.
 */
package com.renlalia;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renlalia.browser.BrowserItem;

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

public class frmLogListForAdmin extends AppCompatActivity {

    /**
     * These fields are tapped rather than typed into; the dimension and customer fields only show
     * the description returned by frmBrowser.
     */
    EditText txtFromDate,txtToDate,cboDimension,cboCustomer;
    Button btnRefresh, btnBack;
    TextView txtTitle;
    /**
     * Shared singleton supplying the user type, the current user's unkid and the language setting
     * used below.
     */
    Globals g=Globals.getInstance();
    RecyclerView rvList;
    private ProgressDialog pDialog;
    private LoglistAdaptor mAdapter;
    List<LogListItem> ResultListData;
    private Calendar c;
    /**
     * Today's date, captured once in onCreate; both date pickers always open on it, not on the
     * date currently in the field.
     */
    int year,month,day;
    String Periodunkid="",Dimensionunkid="";
    /**
     * Dimension and UserUnkid are overwritten from frmBrowser results and sent as the dimension
     * and user parameters of RefreshList.
     */
    int UserUnkid=0, PrintGroup=0, Dimension=0;
    JSONArray ListData=new JSONArray();
    List<BrowserItem> DimensionData=new ArrayList<>();
    List<BrowserItem> PrintGroupData=new ArrayList<>();
    /**
     * Arrays passed to frmBrowser as its Data extra. DimensionJSONArray is built locally, but
     * CustomerJSONArray stays empty until InitFormData's response arrives, so a user browser
     * opened earlier receives an empty array.
     */
    JSONArray DimensionJSONArray=new JSONArray();
    JSONArray PrintGroupJSONArray=new JSONArray();
    JSONArray CustomerJSONArray=new JSONArray();
    /**
     * getDataToDisplay compares this with "Unicode" to choose which encoding of each module label
     * to show.
     */
    String MyFont="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_log_list_for_admin);
        rvList = findViewById(R.id.rvList);
        MyFont=g.getUserLanguage();

        txtFromDate=findViewById(R.id.txtFromDate);
        txtToDate=findViewById(R.id.txtToDate);
        btnRefresh=findViewById(R.id.btnRefresh);
        cboDimension=findViewById(R.id.cboDimension);
        cboCustomer=findViewById(R.id.cboCustomer);
        txtTitle=findViewById(R.id.txtTitle);
        btnBack=findViewById(R.id.btnBack);

        // TYPE_NULL suppresses keyboard input, so a tap opens a date picker or browser instead of
        // editing the text.
        txtFromDate.setInputType(InputType.TYPE_NULL);
        txtToDate.setInputType(InputType.TYPE_NULL);
        cboDimension.setInputType(InputType.TYPE_NULL);
        cboCustomer.setInputType(InputType.TYPE_NULL);

        MyFont=g.getUserLanguage();
        c=Calendar.getInstance();
        year=c.get(Calendar.YEAR);
        month=c.get(Calendar.MONTH);
        day=c.get(Calendar.DAY_OF_MONTH);
        // Written as dd/MM/yyyy because RefreshList and ShowDetail parse the fields back with
        // exactly this pattern.
        txtFromDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        txtToDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

        // A dimension of 0 matches the first entry added in LoadDimensionList. UserUnkid stays 0
        // until a user is picked in the user browser.
        Dimension=0;PrintGroup=0;UserUnkid=0;
        cboDimension.setText("\u1021\u1019\u103b\u102d\u102f\u1021\u1005\u102c\u1038");
        cboCustomer.setText("မာကာ");
        txtTitle.setText("\u1015\u103c\u1004\u103a\u1016\u103b\u1000\u103a \u1019\u103e\u1010\u103a\u1010\u1019\u103a\u1038");

        // The dimension list is filled synchronously, while InitFormData only queues a request and
        // returns; Volley delivers its response later on the main thread.
        LoadDimensionList();
        InitFormData();

        txtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(frmLogListForAdmin.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int years, int monthOfYear, int dayOfMonth) {
                        try {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                            // DatePicker months are zero-based, so day 7 with monthOfYear 1 builds
                            // "7/2/Y"; parsing and reformatting turns this into the padded
                            // "07/02/Y". On any exception the field keeps its old text.
                            Date date  = dateFormat.parse(dayOfMonth + "/" + (monthOfYear + 1) + "/" + years);
                            txtFromDate.setText(dateFormat.format(date));
                       }catch (Exception ex){}
                    }
                }, year, month, day).show();
            }
        });
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefreshList();
            }
        });
        txtToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(frmLogListForAdmin.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int years, int monthOfYear, int dayOfMonth) {
                        try {

                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                            // Same conversion as the from-date picker, writing into the to-date
                            // field.
                            Date date  = dateFormat.parse(dayOfMonth + "/" + (monthOfYear + 1) + "/" + years);
                            txtToDate.setText(dateFormat.format(date));
                        }catch (Exception ex){}
                    }
                }, year, month, day).show();
            }
        });
        cboDimension.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDimensionDropDown();
            }
        });
        cboCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowUserDropDown();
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
        finish();
    }
    /**
     * The activity is finished before the default back handling runs, and any exception from
     * either call is discarded.
     */
    @Override
    public void onBackPressed() {

        try {

            finish();
            super.onBackPressed();

        }catch (Exception ex){}
    }
    /**
     * The ids run from 0 to 5. The id string is what onActivityResult parses into Dimension and
     * what RefreshList sends as the dimension parameter.
     */
    private void LoadDimensionList(){

        DimensionData.add(new BrowserItem("0","အားလုံး",""));
        DimensionData.add(new BrowserItem("1","နှစ်လုံး မနက်",""));
        DimensionData.add(new BrowserItem("2","နှစ်လုံး ညနေ",""));
        DimensionData.add(new BrowserItem("3","သုံးလုံး",""));
        DimensionData.add(new BrowserItem("4","သုံးလုံးအဆလျှော့",""));
        DimensionData.add(new BrowserItem("5","သုံးလုံး ထိုင်/တွဲ/ပါ",""));

        // Serialized once here; ShowDimensionDropDown reuses this array on every tap.
        DimensionJSONArray=ConvertBrowserItemToJSONArray(DimensionData);
    }
    /**
     * Reshapes server rows into the item format frmBrowser reads. A row that is not an object, or
     * that lacks unkid or description, is skipped with a toast of the exception message, so the
     * result can be shorter than the input.
     */
    private JSONArray ConvertToBrowserItemJSONArray(JSONArray jArray){

        JSONArray newList=new JSONArray();

        for(int x=0; x<jArray.length(); x++){

            try{

                JSONObject j=jArray.getJSONObject(x);
                JSONObject ja=new JSONObject();

                ja.put("unkid",j.getString("unkid"));
                ja.put("description",j.getString("description"));
                ja.put("selecttype","");

                newList.put(ja);

            }
            catch (Exception ex){
                Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        return newList;
    }
    /**
     * Same as ConvertToBrowserItemJSONArray, but the browser's description is taken from
     * "username".
     */
    private JSONArray ConvertToBrowserItemJSONArrayForUser(JSONArray jArray){

        JSONArray newList=new JSONArray();

        for(int x=0; x<jArray.length(); x++){

            try{

                JSONObject j=jArray.getJSONObject(x);
                JSONObject ja=new JSONObject();

                ja.put("unkid",j.getString("unkid"));
                ja.put("description",j.getString("username"));
                ja.put("selecttype","");

                newList.put(ja);

            }
            catch (Exception ex){
                Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        return newList;
    }
    /**
     * Converts BrowserItem objects into the same three-key JSON shape the server rows are
     * converted to, so frmBrowser gets one format from both sources. An item whose put fails is
     * dropped after printing the stack trace.
     */
    private JSONArray ConvertBrowserItemToJSONArray(List<BrowserItem> ls){

        JSONArray jlist=new JSONArray();

        for(int x=0; x<ls.size(); x++){

            JSONObject ja=new JSONObject();
            BrowserItem b=ls.get(x);

            try{
                ja.put("unkid", b.getUnkid());
                ja.put("description",b.getDescription());
                ja.put("selecttype",b.getSelectType());

                jlist.put(ja);
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return jlist;
    }
    /**
     * Reparses both date fields from dd/MM/yyyy into yyyy-MM-dd, as RefreshList does, and passes
     * them with the user name and the user and dimension ids as strings. If a date does not parse,
     * the detail screen is not started and only a stack trace is printed.
     */
    private void ShowDetail(String Customer, int CustomerUnkid){

        Intent intent = new Intent(this, frmResultDetailListAdmin.class);

        try{

            Date d=new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String fromDate=formatter.format(d);

            d=new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString());
            String toDate=formatter.format(d);

            intent.putExtra("FromDate",fromDate);
            intent.putExtra("ToDate",toDate);
            intent.putExtra("UserName",Customer);
            intent.putExtra("UserUnkid",String.valueOf(CustomerUnkid));
            intent.putExtra("DimensionUnkid",String.valueOf(Dimension));

            startActivityForResult(intent,4);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }
    /**
     * Request code 1 is how onActivityResult knows to store the result in Dimension.
     */
    private void ShowDimensionDropDown(){

        Intent intent = new Intent(this, frmBrowser.class);

        intent.putExtra("Data", DimensionJSONArray.toString());
        intent.putExtra("Title","Select Type");
        intent.putExtra("IncludeALL","0");
        intent.putExtra("ShowToolbar","1");

        startActivityForResult (intent,1);

    }
    /**
     * Request code 3 routes the result to UserUnkid. IncludeALL is "1" here but "0" for the
     * dimension browser.
     */
    private void ShowUserDropDown(){
        Intent intent = new Intent(this, frmBrowser.class);

        intent.putExtra("Data", CustomerJSONArray.toString());
        intent.putExtra("Title","\u1019\u102c\u1000\u102c\u101b\u103d\u1031\u1038\u101b\u1014\u103a");
        intent.putExtra("IncludeALL","1");
        intent.putExtra("ShowToolbar","1");

        startActivityForResult (intent,3);
    }
    /**
     * Only an OK result changes a selection; a cancelled browser leaves the previous id and text.
     * A non-numeric Unkid extra would throw from Integer.parseInt.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode==1){

            if(resultCode==RESULT_OK){
                Dimension = Integer.parseInt(data.getStringExtra("Unkid"));
                cboDimension.setText(data.getStringExtra("Description"));

            }
        }
        else if(requestCode==3){

            if(resultCode==RESULT_OK) {
                UserUnkid=Integer.parseInt(data.getStringExtra("Unkid"));
                cboCustomer.setText(data.getStringExtra("Description"));
            }
        }
    }
    /**
     * Turns each server row into a LogListItem, reformatting createddate from "yyyy-MM-dd HH:mm"
     * to "dd/MM/yyyy HH:mm" (for example "Y-03-05 14:30" becomes "05/03/Y 14:30"). A row with a
     * missing key or an unparsable date is skipped silently, so the list can be shorter than the
     * array.
     */
    private List<LogListItem> getDataToDisplay(JSONArray jsonArray){

        List<LogListItem> data = new ArrayList<>();

        for(int i=0; i<jsonArray.length();i++){

            try{

                JSONObject j=jsonArray.getJSONObject(i);
                Date d=new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(j.getString("createddate"));

                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                String strCreatedDate=formatter.format(d);

                LogListItem r = new LogListItem();
                // Every row gets view type 0.
                r.setViewtype(0);

                // Non-Unicode branches hold Zawgyi-encoded text
                switch (j.getString("module")) {

                    case "2DAM":
                        if (MyFont.equals("Unicode")) {
                            r.setModule("နှစ်လုံး မနက်ပိုင်း");
                        } else {
                            r.setModule("\u108f\u103d\u1005\u1039\u101c\u102f\u1036\u1038 \u1019\u1014\u1000\u1039\u1015\u102d\u102f\u1004\u1039\u1038");
                        }
                        break;
                    case "2DPM":
                        if (MyFont.equals("Unicode")) {
                            r.setModule("နှစ်လုံး ညနေပိုင်း");
                        } else {
                            r.setModule("\u108f\u103d\u1005\u1039\u101c\u102f\u1036\u1038 \u100a\u1031\u1014\u1015\u102d\u102f\u1004\u1039\u1038");
                        }
                        break;
                    case "3D":
                        if (MyFont.equals("Unicode")) {
                            r.setModule("\u101e\u102f\u1036\u1038\u101c\u102f\u1036\u1038");
                        } else {
                            r.setModule("\u101e\u102f\u1036\u1038\u101c\u102f\u1036\u1038");
                        }
                        break;
                    case "3D2":
                        if (MyFont.equals("Unicode")) {
                            r.setModule("\u101e\u102f\u1036\u1038\u101c\u102f\u1036\u1038 \u1006\u101c\u103b\u103e\u1031\u102c\u1037");
                        } else {
                            r.setModule("\u101e\u102f\u1036\u1038\u101c\u102f\u1036\u1038 \u1006\u1031\u101c\u103a\u103d\u102c\u1037");
                        }
                        break;
                    case "3D3":
                        if (MyFont.equals("Unicode")) {
                            r.setModule("\u101e\u102f\u1036\u1038\u101c\u102f\u1036\u1038 \u1011\u102d\u102f\u1004\u103a/\u1015\u102b/\u1010\u103d\u1032");
                        } else {
                            r.setModule("\u101e\u102f\u1036\u1038\u101c\u102f\u1036\u1038 \u1011\u102d\u102f\u1004\u1039/\u1015\u102b/\u1010\u103c\u1032");
                        }
                        break;
                    default:
                        r.setModule("\u101e\u102f\u1036\u1038\u101c\u102f\u1036\u1038");
                }

                r.setRefNo(j.getString("refno"));
                r.setCreatedDate(strCreatedDate);
                r.setCreatedBy(j.getString("createdby"));
                r.setDescription(j.getString("description"));

                data.add(r);
            }
            catch (Exception ex){

            }
        }
        return data;
    }
    /**
     * Each call builds a new adapter and layout manager, so the previous rows are replaced
     * entirely rather than merged. The delayed transition animates the change in the list.
     */
    private void showGrid(JSONArray jsonArray){
        ResultListData = getDataToDisplay(jsonArray);
        mAdapter = new LoglistAdaptor(ResultListData);
        mAdapter.notifyDataSetChanged();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvList.setLayoutManager(mLayoutManager);
        rvList.setHasFixedSize(true);
        rvList.setAdapter(mAdapter);
        TransitionManager.beginDelayedTransition(rvList);
    }
    /**
     * Not cancelable, so only the request callbacks or RefreshList's catch can close it. Each
     * refresh creates and shows a new dialog.
     */
    private void displayLoader() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }
    private void RefreshList(){

        try{

            // The loader is shown first so every later path can dismiss it: success, a non-Success
            // reply, a JSON error, a Volley error, or an exception while building the request.
            displayLoader();

            String BaseURL=getString(R.string.base_url);

            String url="";

            // User type 2 uses the agent endpoint; every other type uses the admin one.
            if(g.getUserType()==2){
                url=BaseURL + "/admin/getLogListForAgentForAndroid";
            }
            else{
                url=BaseURL + "/admin/getLogListForAdminForAndroid";
            }

            // The fields hold dd/MM/yyyy, while the server gets yyyy-MM-dd in the US locale, so
            // "05/03/Y" is sent as "Y-03-05".
            Date d=new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String fromDate=formatter.format(d);

            d=new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString());
            String toDate=formatter.format(d);

            RequestQueue queue= SingletonRequestQueue.getInstance(getApplicationContext()).getRequestQueue();

            Map<String, String> params = new HashMap<String, String>();
            // user is the id picked in the user browser; agent is always the logged-in user's
            // unkid from Globals.
            params.put("user", String.valueOf(UserUnkid));
            params.put("agent", String.valueOf(g.getUserunkid()));
            params.put("dimension",String.valueOf(Dimension));
            params.put("fromdate",fromDate);
            params.put("todate",toDate);

            JSONObject jsonObject= new JSONObject(params);

            JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try{
                        // Any Result other than "Success" leaves the current list unchanged and
                        // only closes the loader.
                        if(response.getString("Result").equals("Success")){
                            JSONArray data=response.getJSONArray("Data");
                            showGrid(data);
                        }
                        pDialog.dismiss();
                    }
                    catch (JSONException jse){
                        Toast.makeText(getApplicationContext(), "response error: " + jse.getMessage(), Toast.LENGTH_LONG).show();
                        pDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getApplicationContext(), "error :" + error.getMessage(), Toast.LENGTH_SHORT).show();
                    pDialog.dismiss();
                }
            });

            // Sets an initial timeout of 0 with Volley's default retry count and backoff
            // multiplier.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            queue.add(jsonObjectRequest);
        }
        catch (Exception ex){
            pDialog.dismiss();
        }
    }
    /**
     * Fetches the data behind the user browser. No loader is shown; failures only show a toast,
     * and an exception while building the request is discarded.
     */
    private void InitFormData(){

        try{

            String BaseURL=getString(R.string.base_url);

            String url="";

            if(g.getUserType()==2){
                url=BaseURL + "/admin/InitFormForAgentForAndroid";
            }
            else{
                url=BaseURL + "/admin/InitResultListFormForAndroid";
            }

            RequestQueue queue= SingletonRequestQueue.getInstance(getApplicationContext()).getRequestQueue();

            Map<String, String> params = new HashMap<String, String>();
            // The only parameter is the current user's unkid.
            params.put("unkid",String.valueOf(g.getUserunkid()));

            JSONObject jsonObject= new JSONObject(params);

            JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try{

                        if(response.getString("Result").equals("Success")){

                            JSONArray data=response.getJSONArray("Data");
                            // Data fills PrintGroupJSONArray, and UserData fills CustomerJSONArray
                            // through the username-based converter. Both are replaced only on a
                            // Success reply.
                            PrintGroupJSONArray=ConvertToBrowserItemJSONArray(data);

                            data=response.getJSONArray("UserData");
                            CustomerJSONArray=ConvertToBrowserItemJSONArrayForUser(data);
                        }
                    }
                    catch (JSONException jse){
                        Toast.makeText(getApplicationContext(), "response error: " + jse.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getApplicationContext(), "error :" + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

            // Same timeout and retry settings as RefreshList.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            queue.add(jsonObjectRequest);
        }
        catch (Exception ex){}
    }
}
