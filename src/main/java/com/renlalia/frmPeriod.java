/*
 * Shows a form for creating or editing a period record and exchanges it with a server through
 * Volley JSON POST requests. onCreate wires the spinners, date dialogs, time picker and buttons.
 * When an id arrives in the intent, ReadInfo fills the form from the stored record; otherwise
 * Init2DInfo or Init3DInfo prefills defaults for the chosen dimension. Saving goes through
 * Save2DIt for a new record of dimension 1 or 2 and through Save3DIt otherwise, both converting
 * the displayed dd/MM/yyyy dates and 12-hour times into the server's yyyy-MM-dd and HH:mm:ss
 * forms. The isLoading and SelectedTime fields carry state between the listeners and the network
 * callbacks.
 */
package com.renlalia;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity state lives in these fields and is shared by the view listeners and the network
 * callbacks, which Volley delivers on the main thread.
 */
public class frmPeriod extends AppCompatActivity {

    Globals g = Globals.getInstance();
    /**
     * Record id taken from the intent. A value of 0 means a new record, and it selects the
     * defaults fetch on open, the Add operation and, for dimensions 1 and 2, the 2D save path.
     */
    int PeriodUnkid=0;
    private Toolbar toolbar;
    private ProgressDialog pDialog;
    Spinner cboDimension,cboPeriodType;
    EditText txtStartDate,txtEndDate,txtStartTime,txtEndTime,txtAdminEndTime,txtDescription;
    Switch swTut,swStopPeriod;
    LinearLayout layoutEndDate,layoutTut,layoutDesc,layoutPeriodType;
    Calendar c;
    int year, month, day;
    int hour,min,sec;
    TextView lblStartDate,lblEndDate,lblStartTime,lblEndTime,lblAdminEndTime,lblDescription;
    CardView cardCancel,cardSave;
    /**
     * Dimension and PeriodType hold the spinner position plus one, so position 0 becomes 1.
     * ReadInfo writes the server's numbers straight into them, so the spinner order has to match
     * the server numbering.
     */
    int Dimension = 0;
    int PeriodType = 0;
    int Status = 0;
    /**
     * Language setting read in onCreate. Only the exact value "Unicode" selects the first set of
     * title and dimension strings; any other value selects the second set.
     */
    String MyFont="";
    /**
     * True while code is filling the form, so the dimension listener starts no defaults fetch.
     * Each network callback clears it when a response arrives, whether or not the response
     * succeeded.
     */
    boolean isLoading=false;
    /**
     * Chooses which time field receives the picker result: 0 is start, 1 is end, and any other
     * value is admin end. It is set just before ShowTimePicker and read again in onActivityResult,
     * so it must not change in between.
     */
    int SelectedTime=0;

    private Toast backToast;
    private long backPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_period);

        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        Intent i = getIntent();

        // A missing or non-numeric extra makes parseInt throw. The id then falls back to 0, and
        // the form opens as a new record.
        try{
            PeriodUnkid = Integer.parseInt(i.getStringExtra("PeriodUnkid"));
        }catch (Exception ex){
            PeriodUnkid=0;
        }

        MyFont = g.getUserLanguage();
        // The title literal is picked by the language value; the two branches set different fixed
        // strings.
        if(MyFont.equals("Unicode")) getSupportActionBar().setTitle("\u101c\u102f\u1015\u103a\u1004\u1014\u103a\u1038\u1016\u103d\u1004\u1037\u103a/\u1015\u102d\u1010\u103a\u1005\u102c\u101b\u1004\u103a\u1038\u1019\u103b\u102c\u1038");
        else getSupportActionBar().setTitle("\u101c\u102f\u1015\u1039\u1004\u1014\u1039\u1038\u1016\u103c\u1004\u1037\u1039/\u1015\u102d\u1010\u1039\u1005\u102c\u101b\u1004\u1039\u1038\u1019\u103a\u102c\u1038");

        cboDimension = findViewById(R.id.cboDimension);
        txtStartDate = findViewById(R.id.txtStartDate);
        txtEndDate = findViewById(R.id.txtEndDate);
        txtStartTime = findViewById(R.id.txtStartTime);
        txtEndTime = findViewById(R.id.txtEndTime);
        txtAdminEndTime = findViewById(R.id.txtAdminEndTime);
        txtDescription = findViewById(R.id.txtDescription);

        swTut = findViewById(R.id.swTut);
        swStopPeriod = findViewById(R.id.swStopPeriod);

        layoutEndDate = findViewById(R.id.layoutEndDate);
        layoutTut = findViewById(R.id.layoutTut);
        layoutDesc = findViewById(R.id.layoutDesc);

        lblStartDate= findViewById(R.id.lblStartDate);
        lblEndDate= findViewById(R.id.lblEndDate);
        lblStartTime= findViewById(R.id.lblStartTime);
        lblEndTime= findViewById(R.id.lblEndTime);
        lblAdminEndTime= findViewById(R.id.lblAdminEndTime);
        lblDescription= findViewById(R.id.lblDescription);

        cardCancel= findViewById(R.id.cardCancel);
        cardSave= findViewById(R.id.cardSave);

        cboPeriodType = findViewById(R.id.cboPeriodType);
        layoutPeriodType = findViewById(R.id.layoutPeriodType);

        // Five dimension labels, listed in the order of dimensions 1 to 5. Both language branches
        // must keep the same count and order, because the selected position plus one is used as
        // the dimension number.
        List<String> dim = new ArrayList<String>();
        if(MyFont.equals("Unicode")){
            dim.add("\u1014\u103e\u1005\u103a\u101c\u102f\u1036\u1038 \u1019\u1014\u1000\u103a");
            dim.add("\u1014\u103e\u1005\u103a\u101c\u102f\u1036\u1038 \u100a\u1014\u1031");
            dim.add("\u101e\u102f\u1036\u1038\u101c\u102f\u1036\u1038");
            dim.add("\u101e\u102f\u1036\u1038\u101c\u102f\u1036\u1038\u1021\u1006\u101c\u103b\u103e\u1031\u102c\u1037");
            dim.add("\u101e\u102f\u1036\u1038\u101c\u102f\u1036\u1038 \u1011\u102d\u102f\u1004\u103a/\u1010\u103d\u1032/\u1015\u102b");
        }else{
            dim.add("\u1014\u103d\u1005\u1039\u101c\u1036\u102f\u1038 \u1019\u1014\u1000\u1039");
            dim.add("\u108f\u103d\u1005\u1039\u101c\u102f\u1036\u1038 \u100a\u1031\u1014");
            dim.add("\u101e\u1036\u102f\u1038\u101c\u1036\u102f\u1038");
            dim.add("\u101e\u1036\u102f\u1038\u101c\u1036\u102f\u1038\u1021\u1006\u1031\u101c\u103a\u103d\u102c\u1037");
            dim.add("\u101e\u1036\u102f\u1038\u101c\u1036\u102f\u1038 \u1011\u102d\u102f\u1004\u1039/\u1010\u103c\u1032/\u1015\u102b");
        }

        // TYPE_NULL keeps the soft keyboard closed. These fields are therefore filled only by the
        // date dialogs, the time picker activity or code.
        txtStartDate.setInputType(InputType.TYPE_NULL);
        txtEndDate.setInputType(InputType.TYPE_NULL);
        txtStartTime.setInputType(InputType.TYPE_NULL);
        txtEndTime.setInputType(InputType.TYPE_NULL);
        txtAdminEndTime.setInputType(InputType.TYPE_NULL);

        // The year, month and day captured here are the starting values of both date dialogs,
        // whatever text the fields already hold.
        c = Calendar.getInstance();
        hour = c.get(c.HOUR_OF_DAY);
        min = c.get(c.MINUTE);
        sec = c.get(c.SECOND);

        year = c.get(c.YEAR);
        month = c.get(c.MONTH);
        day = c.get(c.DAY_OF_MONTH);

        // Defaults for a fresh form are dimension 1 and period type 1. Both spinners therefore
        // start at position 0, and the period type row is shown because the dimension is below 3.
        isLoading=true;
        Dimension = 1;
        PeriodType = 1;
        ArrayAdapter<String> dataAdapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dim);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cboDimension.setAdapter(dataAdapter);
        cboDimension.setSelection(Dimension-1);
        if(Dimension<3) layoutPeriodType.setVisibility(View.VISIBLE);
        else layoutPeriodType.setVisibility(View.GONE);

        // The two period type entries come from the global descriptions. Position 0 maps to period
        // type 1 and position 1 to type 2, and Save2DIt sends the same two descriptions to the
        // server.
        List<String> itemPeriodType = new ArrayList<String>();
        itemPeriodType.add(g.getPeriodType11Desc2());
        itemPeriodType.add(g.getPeriodType12Desc2());
        ArrayAdapter<String> adapterPeriodType=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, itemPeriodType);
        adapterPeriodType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cboPeriodType.setAdapter(adapterPeriodType);
        cboPeriodType.setSelection(PeriodType-1);

        // Add Listener
        cboPeriodType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only records the choice; unlike the dimension spinner, it changes no layout and
                // starts no fetch.
                PeriodType = position+1;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        cboDimension.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Dimension = position+1; // Since it starts from 0
                // The period type row is hidden first, and only cases 1 and 2 show it again.
                // Dimension 3 shows the end date, tut and description sections; dimensions 4 and 5
                // show only the end date and description.
                layoutPeriodType.setVisibility(View.GONE);

                switch (Dimension){
                    case 1:
                        layoutEndDate.setVisibility(View.GONE);
                        layoutTut.setVisibility(View.GONE);
                        layoutDesc.setVisibility(View.GONE);
                        layoutPeriodType.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        layoutEndDate.setVisibility(View.GONE);
                        layoutTut.setVisibility(View.GONE);
                        layoutDesc.setVisibility(View.GONE);
                        layoutPeriodType.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        layoutEndDate.setVisibility(View.VISIBLE);
                        layoutTut.setVisibility(View.VISIBLE);
                        layoutDesc.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        layoutEndDate.setVisibility(View.VISIBLE);
                        layoutTut.setVisibility(View.GONE);
                        layoutDesc.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        layoutEndDate.setVisibility(View.VISIBLE);
                        layoutTut.setVisibility(View.GONE);
                        layoutDesc.setVisibility(View.VISIBLE);
                        break;
                    default:
                        layoutEndDate.setVisibility(View.GONE);
                        layoutTut.setVisibility(View.GONE);
                        layoutDesc.setVisibility(View.GONE);
                }
                // Defaults are fetched only when the user changes the dimension of a new record.
                // isLoading blocks changes made by code, and an existing record (id not 0) is
                // never overwritten. Dimensions 1 and 2 use the 2D defaults; 3 to 5 use the 3D
                // ones.
                if (isLoading==false){
                    if(PeriodUnkid==0){
                        if (Dimension<3) Init2DInfo();
                        else Init3DInfo();
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        txtStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog returns a 0-based month, so 1 is added. The parse and format round
                // trip pads the text, e.g. day 5 of month index 2 becomes 05/03/ followed by the
                // four-digit year. Any exception is swallowed and the field keeps its old text.
                new DatePickerDialog(frmPeriod.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year1, int monthOfYear, int dayOfMonth) {
                        try {
                            SimpleDateFormat inFormat = new SimpleDateFormat("dd/MM/yyyy");
                            Date date = inFormat.parse(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year1);
                            txtStartDate.setText(inFormat.format(date));
                        }catch (Exception ex){
                        }
                    }
                }, year, month, day).show();
            }
        });

        txtEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same round trip as the start date, written into the end date field, which is
                // visible only for dimensions 3 to 5.
                new DatePickerDialog(frmPeriod.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year1, int monthOfYear, int dayOfMonth) {
                        try {
                            SimpleDateFormat inFormat = new SimpleDateFormat("dd/MM/yyyy");
                            Date date = inFormat.parse(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year1);
                            txtEndDate.setText(inFormat.format(date));
                        }catch (Exception ex){
                        }
                    }
                }, year, month, day).show();
            }
        });

        txtStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each time field sets its target index before opening the shared picker, so one
                // result handler serves all three fields.
                SelectedTime=0;
                ShowTimePicker();
            }
        });
        txtEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectedTime=1;
                ShowTimePicker();
            }
        });
        txtAdminEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectedTime=2;
                ShowTimePicker();
            }
        });

        // New records of dimension 1 or 2 go to Save2DIt. Everything else goes to Save3DIt,
        // including an edit of an existing 2D record, for which Save3DIt sends the Update
        // operation.
        cardSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Dimension<3){
                    if(PeriodUnkid==0) Save2DIt();
                    else Save3DIt();
                }else Save3DIt();
            }
        });

        cardCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // An existing record is loaded from the server; a new one fetches the defaults for
        // dimension 1. For a new record, isLoading is cleared as soon as the request is queued,
        // not when the response arrives.
        if(PeriodUnkid!=0){
            isLoading=true;
            ReadInfo();
        }else{
            if (Dimension<3) Init2DInfo();
            else Init3DInfo();
            isLoading=false;
        }

    }
    /**
     * Opens the time picker activity with request code 1 and passes the current text of the target
     * field under the "Time" extra. The chosen value comes back through onActivityResult.
     */
    private void ShowTimePicker() {
        Intent intent = new Intent(getApplicationContext(), frmTimePicker.class);
        if(SelectedTime==0) intent.putExtra("Time", txtStartTime.getText().toString());
        else if(SelectedTime==1) intent.putExtra("Time", txtEndTime.getText().toString());
        else intent.putExtra("Time", txtAdminEndTime.getText().toString());

        startActivityForResult(intent, 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled, so a cancelled picker leaves every field
        // unchanged. The "time" extra is written unchanged into the field chosen by SelectedTime,
        // so it has to be in the hh:mm:ss a form the save methods parse.
        if (requestCode == 1) {
            if(resultCode == RESULT_OK){
                String result=data.getStringExtra("time");
                if(SelectedTime==0) txtStartTime.setText(result);
                else if(SelectedTime==1) txtEndTime.setText(result);
                else txtAdminEndTime.setText(result);
            }
        }
    }

    /**
     * Fetches the stored record by id and copies it into the form, reading only the first element
     * of the data array. Server timestamps in yyyy-MM-dd HH:mm:ss become 12-hour hh:mm:ss a text,
     * e.g. 13:05:00 shows as 01:05:00 PM. Server dates in yyyy-MM-dd become dd/MM/yyyy.
     */
    private void ReadInfo() {
        String url = getString(R.string.base_url) + "/period/getRecordForAn" ;

        RequestQueue queue = SingletonRequestQueue.getInstance(this.getApplicationContext()).getRequestQueue();
        Map<String, String> params = new HashMap();
        params.put("unkid", String.valueOf(PeriodUnkid));

        // The parameter map becomes the JSON request body, with every value sent as a string, e.g.
        // id 7 goes as "7".
        JSONObject jsonObject = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // A Result other than Success leaves the form untouched and
                                    // shows no message. All five date parses run before any field
                                    // is written, so a bad timestamp leaves the form as it was. A
                                    // bad dimension or flag number fails only after the texts have
                                    // been set.
                                    if(response.getString("Result").equals("Success")){
                                        JSONArray jsonArray = response.getJSONArray("data");
                                        JSONObject record0 = jsonArray.getJSONObject(0);
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        Date myDate = simpleDateFormat.parse(record0.getString("starttime"));
                                        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");
                                        String mstartTime = timeFormat.format(myDate);

                                        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        myDate = simpleDateFormat.parse(record0.getString("endtime"));
                                        timeFormat = new SimpleDateFormat("hh:mm:ss a");
                                        String mendTime = timeFormat.format(myDate);

                                        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        myDate = simpleDateFormat.parse(record0.getString("adminendtime"));
                                        timeFormat = new SimpleDateFormat("hh:mm:ss a");
                                        String madminEndTime = timeFormat.format(myDate);

                                        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                        myDate = simpleDateFormat.parse(record0.getString("startdate"));
                                        timeFormat = new SimpleDateFormat("dd/MM/yyyy");
                                        String mstartDate =timeFormat.format(myDate);

                                        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                        myDate = simpleDateFormat.parse(record0.getString("enddate"));
                                        timeFormat = new SimpleDateFormat("dd/MM/yyyy");
                                        String mendDate =timeFormat.format(myDate);

                                        txtStartDate.setText(mstartDate);
                                        txtEndDate.setText(mendDate);
                                        txtStartTime.setText(mstartTime);
                                        txtEndTime.setText(mendTime);
                                        txtAdminEndTime.setText(madminEndTime);
                                        txtDescription.setText(record0.getString("description"));

                                        // The server's dimension and period type numbers become
                                        // the selection values used by the spinners and by both
                                        // save paths.
                                        Dimension = Integer.parseInt(record0.getString("dimensionunkid"));
                                                PeriodType = Integer.parseInt(record0.getString("periodtype"));

                                        // Any nonzero includetut or isunlimit value turns its
                                        // switch on; 0 turns it off.
                                        int mTut = Integer.parseInt(record0.getString("includetut"));
                                        int mSuspend = Integer.parseInt(record0.getString("isunlimit"));
                                        if(mTut==0) swTut.setChecked(false);
                                        else swTut.setChecked(true);
                                        if(mSuspend==0) swStopPeriod.setChecked(false);
                                        else swStopPeriod.setChecked(true);

                                        // isLoading is set again before the spinner changes, so
                                        // the dimension listener, if it fires, starts no defaults
                                        // fetch while the form holds loaded data.
                                        isLoading=true;
                                        cboDimension.setSelection(Dimension-1);
                                        // A period type of 0 is skipped so the selection never
                                        // becomes -1; the spinner then keeps its current position.
                                        if(PeriodType>0) cboPeriodType.setSelection(PeriodType-1);
                                        // Visibility is set here directly, because selecting the
                                        // position that is already selected does not call the
                                        // listener. In this copy, dimensions 4 and 5 also show the
                                        // tut section.
                                        layoutPeriodType.setVisibility(View.GONE);
                                        switch (Dimension){
                                            case 1:
                                                layoutEndDate.setVisibility(View.GONE);
                                                layoutTut.setVisibility(View.GONE);
                                                layoutDesc.setVisibility(View.GONE);
                                                layoutPeriodType.setVisibility(View.VISIBLE);
                                                break;
                                            case 2:
                                                layoutEndDate.setVisibility(View.GONE);
                                                layoutTut.setVisibility(View.GONE);
                                                layoutDesc.setVisibility(View.GONE);
                                                layoutPeriodType.setVisibility(View.VISIBLE);

                                                break;
                                            case 3:
                                                layoutEndDate.setVisibility(View.VISIBLE);
                                                layoutTut.setVisibility(View.VISIBLE);
                                                layoutDesc.setVisibility(View.VISIBLE);
                                                break;
                                            case 4:
                                                layoutEndDate.setVisibility(View.VISIBLE);
                                                layoutTut.setVisibility(View.VISIBLE);
                                                layoutDesc.setVisibility(View.VISIBLE);
                                                break;
                                            case 5:
                                                layoutEndDate.setVisibility(View.VISIBLE);
                                                layoutTut.setVisibility(View.VISIBLE);
                                                layoutDesc.setVisibility(View.VISIBLE);
                                                break;
                                            default:
                                                layoutEndDate.setVisibility(View.GONE);
                                                layoutTut.setVisibility(View.GONE);
                                                layoutDesc.setVisibility(View.GONE);
                                        }                                    }
                                } catch (Exception ex) {
                                    isLoading=false;
                                    Toast.makeText(getApplicationContext(), "Json Error : " + ex.getMessage(), Toast.LENGTH_LONG).show();
                                }
                                // Reached after both the success path and the catch block, so
                                // loading ends once any response has been handled.
                                isLoading=false;
                            }
                        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP failures show Volley's message and end loading. The form
                        // keeps whatever it already held.
                        Toast.makeText(getApplicationContext(), "response error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                        isLoading=false;
                    }
                }
        );

        queue.add(jsonObjectRequest);
    }

    /**
     * Fetches 2D defaults and fills the form with them, expecting two rows in the data array. Row
     * 0 is used only when its dimension is "1" and the current dimension is 1; otherwise row 1 is
     * used, e.g. dimension 2 always takes row 1. A one-row array makes getJSONObject(1) throw, and
     * the JSON error toast appears.
     */
    private void Init2DInfo() {
        String url = getString(R.string.base_url) + "/period/get2DInitInfoForAn" ;

        RequestQueue queue = SingletonRequestQueue.getInstance(this.getApplicationContext()).getRequestQueue();
        Map<String, String> params = new HashMap();
        params.put("unkid", String.valueOf(PeriodUnkid));

        JSONObject jsonObject = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if(response.getString("Result").equals("Success")){
                                JSONArray jsonArray = response.getJSONArray("data");
                                JSONObject record0 = jsonArray.getJSONObject(0);
                                if (record0.getString("dimension").equals("1")){
                                    if(Dimension==1){

                                    }else{
                                        record0 = jsonArray.getJSONObject(1);
                                    }
                                }else{
                                    record0 = jsonArray.getJSONObject(1);
                                }

                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date myDate = simpleDateFormat.parse(record0.getString("starttime"));
                                SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");
                                String mstartTime = timeFormat.format(myDate);

                                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                myDate = simpleDateFormat.parse(record0.getString("endtime"));
                                timeFormat = new SimpleDateFormat("hh:mm:ss a");
                                String mendTime = timeFormat.format(myDate);

                                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                myDate = simpleDateFormat.parse(record0.getString("adminendtime"));
                                timeFormat = new SimpleDateFormat("hh:mm:ss a");
                                String madminEndTime = timeFormat.format(myDate);

                                // Both dates are set to today, matching Save2DIt, which sends the
                                // start date as both dates. Only the three times come from the
                                // server row, and both switches are reset.
                                SimpleDateFormat simpleformat = new SimpleDateFormat("dd/MM/yyyy");
                                Date now = new Date();
                                String strDate = simpleformat.format(now);

                                txtStartDate.setText(strDate);
                                txtEndDate.setText(strDate);
                                txtStartTime.setText(mstartTime);
                                txtEndTime.setText(mendTime);
                                txtAdminEndTime.setText(madminEndTime);
                                swTut.setChecked(false);
                                swStopPeriod.setChecked(false);
                            }
                            isLoading=false;

                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), "Json Error : " + ex.getMessage(), Toast.LENGTH_LONG).show();
                            isLoading=false;
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "response error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                        isLoading=false;
                    }
                }
        );

        queue.add(jsonObjectRequest);
    }

    /**
     * Fetches 3D defaults from row 0 of the data array. It sets today as the start date, computes
     * an end date on the 16th of this month or the 1st of the next, and fills the description and
     * tut switch according to the dimension.
     */
    private void Init3DInfo() {
        String url = getString(R.string.base_url) + "/period/get3DInitInfoForAn" ;
        RequestQueue queue = SingletonRequestQueue.getInstance(this.getApplicationContext()).getRequestQueue();
        Map<String, String> params = new HashMap();
        params.put("unkid", String.valueOf(PeriodUnkid));

        JSONObject jsonObject = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if(response.getString("Result").equals("Success")){
                                JSONArray jsonArray = response.getJSONArray("data");
                                JSONObject record0 = jsonArray.getJSONObject(0);
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                final Date myDate = simpleDateFormat.parse(record0.getString("starttime"));
                                SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");
                                String mstartTime = timeFormat.format(myDate);


                                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                final Date myDate1 = simpleDateFormat.parse(record0.getString("endtime"));
                                timeFormat = new SimpleDateFormat("hh:mm:ss a");
                                String mendTime = timeFormat.format(myDate1);
                                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                final Date myDate2 = simpleDateFormat.parse(record0.getString("adminendtime"));
                                timeFormat = new SimpleDateFormat("hh:mm:ss a");
                                String madminEndTime = timeFormat.format(myDate2);

                                SimpleDateFormat simpleformat = new SimpleDateFormat("dd/MM/yyyy");
                                Date now = new Date();
                                String strStartDate = simpleformat.format(now);

                                String strEndDate="";
                                c=Calendar.getInstance();
                                // Local values, so the fields keep today's date for the pickers.
                                int year = c.get(c.YEAR);
                                int month = c.get(c.MONTH);
                                // Calendar months are 0-based, so one is added to get the 1 to 12
                                // value used in the dd/MM/yyyy text.
                                month=month+1;
                                // Midnight at the start of day 16 of the current month is the
                                // cut-off. Before it, e.g. on day 10, the end date is the 16th of
                                // this month. Any time after it, including later on the 16th
                                // itself, the end date moves to the 1st of the next month.
                                Date mDate =  simpleformat.parse( "16/" + String.format("%02d",month) + "/" + String.format("%04d",year));
                                if (now.after(mDate)){
                                    // Month 12 wraps to month 1 of the next year, e.g. day 20 of
                                    // month 12 gives day 1 of month 1 in the following year.
                                    if(month==12){
                                        month=1;
                                        year=year+1;
                                    }
                                    else month=month+1;
                                    mDate =  simpleformat.parse( "01/" + String.format("%02d",month) + "/" + String.format("%04d",year));
                                }
                                SimpleDateFormat inFormat = new SimpleDateFormat("dd/MM/yyyy");
                                strEndDate = inFormat.format(mDate);

                                txtStartDate.setText(strStartDate);
                                txtEndDate.setText(strEndDate);
                                txtStartTime.setText(mstartTime);
                                txtEndTime.setText(mendTime);
                                txtAdminEndTime.setText(madminEndTime);

                                // For dimension 3, the tut switch is turned on and the description
                                // becomes the server value plus one, wrapping from 24 back to 1,
                                // e.g. 7 becomes 8. A non-numeric value makes parseInt throw; the
                                // inner catch swallows it and leaves the description text
                                // unchanged, with no toast.
                                if(Dimension==3){
                                    try{
                                        swTut.setChecked(true);
                                        if(record0.getString("description").equals("24")) txtDescription.setText("1");
                                        else{
                                            int mText = Integer.parseInt(record0.getString("description"))+1 ;
                                            txtDescription.setText(String.valueOf(mText));
                                        }

                                    }catch (Exception ex){

                                    }

                                }else{
                                    // Dimensions 4 and 5 turn the tut switch off and copy the
                                    // server description unchanged.
                                    swTut.setChecked(false);
                                    txtDescription.setText(record0.getString("description"));
                                }
                                swStopPeriod.setChecked(false);

                            }
                            isLoading=false;

                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), "Json Error : " + ex.getMessage(), Toast.LENGTH_LONG).show();
                            isLoading=false;
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "response error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                        isLoading=false;
                    }
                }
        );

        queue.add(jsonObjectRequest);
    }

    /**
     * Adds a new 2D period. Dates and times are converted from the form's display text into server
     * formats, and exactly one of four 2D flags is set from the dimension and period type. The
     * request is posted with the Add operation whatever the id is.
     */
    private void Save2DIt() {
        String url = getString(R.string.base_url) + "/period/save2DForAn" ;

        RequestQueue queue = SingletonRequestQueue.getInstance(this.getApplicationContext()).getRequestQueue();
        Map<String, String> params = new HashMap();

        int chk2dam=0;
        int chk2dpm=0;
        int chk2damb=0;
        int chk2dpmb=0;
        // Dimension 1 sets chk2dam for period type 0 or 1 and chk2damb otherwise; any other
        // dimension sets chk2dpm or chk2dpmb the same way. E.g. dimension 2 with period type 2
        // sends only chk2dpmb as 1.
        if(Dimension==1){
            if(PeriodType==1||PeriodType==0){
                chk2dam=1;
            }else chk2damb=1;
        }else{
            if(PeriodType==1||PeriodType==0){
                chk2dpm=1;
            }else chk2dpmb=1;
        }

        // Dimensions above 2 send period type 0. The flags above are computed before this reset,
        // so it does not affect them.
        if(Dimension>2) PeriodType=0;

        int chkTut=0;
        int chkSuspend=0;
        if(swTut.isChecked())chkTut=1;
        if(swStopPeriod.isChecked()) chkSuspend=1;

        String startDate="";
        String endDate="";
        String startTime="";
        String endTime="";
        String adminEndTime="";

        // Locale.US fixes the digits and separators of the server formats whatever the device
        // locale. The display text is parsed with the default locale, the same one ReadInfo and
        // the init methods use to write it.
        SimpleDateFormat sdfinput = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat sdftimeinput = new SimpleDateFormat("HH:mm:ss", Locale.US);
        // Parsing stops at the first field that fails; its message is shown and no request is sent.
        // Start and end date are always the same day here.
        try {
            Date date = new SimpleDateFormat("dd/MM/yyyy").parse(txtStartDate.getText().toString());
            startDate = sdfinput.format(date);
            endDate = sdfinput.format(date);

            // The 12-hour text becomes 24-hour form, e.g. 01:05:00 PM becomes 13:05:00. Only the
            // time part of the parsed Date is used.
            date = new SimpleDateFormat("hh:mm:ss a").parse(txtStartTime.getText().toString());
            startTime = sdftimeinput.format(date);
            date = new SimpleDateFormat("hh:mm:ss a").parse(txtEndTime.getText().toString());
            endTime = sdftimeinput.format(date);
            date = new SimpleDateFormat("hh:mm:ss a").parse(txtAdminEndTime.getText().toString());
            adminEndTime = sdftimeinput.format(date);

        } catch (ParseException e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        params.put("unkid", String.valueOf(PeriodUnkid));
        params.put("dimension", String.valueOf(Dimension));
        params.put("periodtype", String.valueOf(PeriodType));
        params.put("description", txtDescription.getText().toString());
        params.put("startdate", startDate);
        params.put("starttime", startTime);
        // The pm keys carry the same start, end and admin end times as the plain keys.
        params.put("starttimepm", startTime);
        params.put("enddate", endDate);
        params.put("endtime", endTime);
        params.put("endtimepm", endTime);
        params.put("adminendtime", adminEndTime);
        params.put("adminendtimepm", adminEndTime);
        params.put("username", g.getUserName());
        params.put("chk2dam", String.valueOf(chk2dam));
        params.put("chk2dpm", String.valueOf(chk2dpm));
        params.put("chk2damb", String.valueOf(chk2damb));
        params.put("chk2dpmb", String.valueOf(chk2dpmb));
        params.put("chktut", String.valueOf(chkTut));
        params.put("chksuspend", String.valueOf(chkSuspend));
        // Both global period type descriptions are sent with every 2D save, whichever type is
        // chosen.
        params.put("periodtype11desc2", g.getPeriodType11Desc2());
        params.put("periodtype12desc2", g.getPeriodType12Desc2());
        params.put("remark","");
        params.put("operation","Add");

        JSONObject jsonObject = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only Success closes the screen, and no result is set, so the caller
                            // receives RESULT_CANCELED. Any other Result leaves the form open with
                            // no message.
                            if(response.getString("Result").equals("Success")){
                                finish();
                            }
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), "Json Error : " + ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed save keeps the screen open with the entered values, so save can
                        // be pressed again.
                        Toast.makeText(getApplicationContext(), "response error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                        isLoading=false;
                    }
                }
        );


        // Replaces the default timeout with 0 while keeping the default retry count and backoff
        // multiplier. Only the two save requests change the policy.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jsonObjectRequest);
    }

    /**
     * Saves through the 3D endpoint, with Add for a new record and Update otherwise. It also
     * handles edits of dimension 1 and 2 records: it first rebuilds their description from the
     * start date and then sends the start date as the end date.
     */
    private void Save3DIt() {
        String url = getString(R.string.base_url) + "/period/Save3DForAn" ;
        RequestQueue queue = SingletonRequestQueue.getInstance(this.getApplicationContext()).getRequestQueue();
        Map<String, String> params = new HashMap();
        String mOperation = "Add";
        if(PeriodUnkid==0) mOperation="Add";
        else mOperation="Update";

        if(Dimension<3){
            try {
                // The description becomes "2D-", the start date as yyyyMMdd and a fixed suffix
                // chosen by dimension 1 or 2, e.g. start text 05/03/yyyy gives 2D-yyyy0305- plus
                // the suffix. A parse failure is only printed and the old description is kept; the
                // parse below then reports the failure and stops the save.
                SimpleDateFormat inFormat = new SimpleDateFormat("yyyyMMdd");
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(txtStartDate.getText().toString());
                if(Dimension==1){
                    txtDescription.setText("2D-" + inFormat.format(date) + "-\u1019\u1014\u1000\u103a");
                }else {
                    txtDescription.setText("2D-" + inFormat.format(date) + "-\u100a\u1014\u1031");
                }
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }

        int chkTut=0;
        int chkSuspend=0;
        if(swTut.isChecked())chkTut=1;
        if(swStopPeriod.isChecked()) chkSuspend=1;

        String startDate="";
        String endDate="";
        String startTime="";
        String endTime="";
        String adminEndTime="";

        SimpleDateFormat sdfinput = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat sdftimeinput = new SimpleDateFormat("HH:mm:ss", Locale.US);
        // As in the 2D save, a parse failure shows its message and sends no request.
        try {
            Date date = new SimpleDateFormat("dd/MM/yyyy").parse(txtStartDate.getText().toString());
            startDate = sdfinput.format(date);

            // The end date field is read only for dimensions 3 to 5, where it is visible.
            if(Dimension<3) endDate = startDate;
            else{
                date = new SimpleDateFormat("dd/MM/yyyy").parse(txtEndDate.getText().toString());
                endDate = sdfinput.format(date);
            }

            date = new SimpleDateFormat("hh:mm:ss a").parse(txtStartTime.getText().toString());
            startTime = sdftimeinput.format(date);
            date = new SimpleDateFormat("hh:mm:ss a").parse(txtEndTime.getText().toString());
            endTime = sdftimeinput.format(date);
            date = new SimpleDateFormat("hh:mm:ss a").parse(txtAdminEndTime.getText().toString());
            adminEndTime = sdftimeinput.format(date);

        } catch (ParseException e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        // Unlike the 2D save, no 2D flags or pm keys are sent, and the period type is sent as
        // held, even for dimensions 3 to 5.
        params.put("unkid", String.valueOf(PeriodUnkid));
        params.put("dimension", String.valueOf(Dimension));
        params.put("periodtype", String.valueOf(PeriodType));
        params.put("description", txtDescription.getText().toString());
        params.put("startdate", startDate);
        params.put("starttime", startTime);
        params.put("enddate", endDate);
        params.put("endtime", endTime);
        params.put("adminendtime", adminEndTime);
        params.put("username", g.getUserName());
        params.put("chktut", String.valueOf(chkTut));
        params.put("chksuspend", String.valueOf(chkSuspend));
        params.put("remark","");
        params.put("operation",mOperation);

        JSONObject jsonObject = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if(response.getString("Result").equals("Success")){
                                // RESULT_OK is set before finishing, so the calling activity
                                // receives it; any other Result leaves the form open with no
                                // message.
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), "Json Error : " + ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "response error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                        isLoading=false;
                    }
                }
        );


        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jsonObjectRequest);
    }


}
