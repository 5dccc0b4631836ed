/*
 * Lists log entries from the server for a date range and a category chosen in a spinner. onCreate
 * fills both date boxes with today's date and attaches date pickers to them. It also makes the
 * refresh button and any spinner selection call RefreshLogList. RefreshLogList converts the boxes'
 * dd/MM/yyyy text to yyyy-MM-dd and posts the range, category index and user id with Volley. On a
 * "Success" result it passes the "Data" array to showGrid, which converts it through
 * getDataToDisplay and attaches a fresh adapter to the RecyclerView. Whether the user language
 * from Globals is "Unicode" decides which set of labels is shown.
 */
package com.renlalia;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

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

public class frmLogList extends AppCompatActivity {
    /**
     * Rebuilt by each showGrid call from the latest response, and null until the first successful
     * refresh.
     */
    List<LogListItem> ListData;
    private RecyclerView RecyclerLogList;
    private LoglistAdaptor mAdapter;
    /**
     * Shared instance that supplies the user language and the user id sent with each request.
     */
    Globals g = Globals.getInstance();
    private Toolbar toolbar;
    private ProgressDialog pDialog;
    EditText txtFromDate, txtToDate;
    Button btnRefresh;
    /**
     * Holds the user language from Globals. "Unicode" selects the first of each pair of label sets
     * and any other value selects the second.
     */
    String MyFont = "";
    Spinner cboDimension;
    /**
     * Category index posted as "dimension". It is overwritten with the spinner position on each
     * selection.
     */
    int Dimension = 0;
    private Calendar c;
    /**
     * Today's date, read once in onCreate. Both date pickers always open on it whatever the box
     * currently holds, with the month zero-based as Calendar returns it.
     */
    int day, month, year;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_log_list);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Works only because setSupportActionBar above has already installed the toolbar as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        MyFont = g.getUserLanguage();
        if (MyFont.equals("Unicode")) {
            getSupportActionBar().setTitle("ပြင်ဖျက် မှတ်တမ်း");
        } else {
            getSupportActionBar().setTitle("ျပင္ဖ်က္ မွတ္တမ္း");
        }

        RecyclerLogList = findViewById(R.id.RecyclerLogList);

        txtFromDate = findViewById(R.id.txtFromDate);
        txtToDate = findViewById(R.id.txtToDate);
        btnRefresh = findViewById(R.id.btnRefresh);
        cboDimension = findViewById(R.id.cboDimension);


        c = Calendar.getInstance();

        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // TYPE_NULL keeps the soft keyboard from editing the boxes. Their text then changes only
        // through the date pickers and stays in the dd/MM/yyyy form that RefreshLogList parses.
        txtFromDate.setInputType(InputType.TYPE_NULL);
        txtToDate.setInputType(InputType.TYPE_NULL);


        // Both lists hold six labels, so a spinner position sends the same dimension value
        // whichever language is active.
        final List<String> categories = new ArrayList<String>();
        if (MyFont.equals("Unicode")) {
            categories.add("အားလုံး");
            categories.add("နှစ်လုံး မနက်");
            categories.add("နှစ်လုံး ညနေ");
            categories.add("သုံးလုံး");
            categories.add("သုံးလုံးအဆလျှော့");
            categories.add("သုံးလုံး ထိုင်/တွဲ/ပါ");
        } else {
            categories.add("အားလံုး");
            categories.add("နွစ္လံုး မနက္");
            categories.add("ႏွစ္လုံး ညေန");
            categories.add("သံုးလံုး");
            categories.add("သံုးလံုးအဆေလ်ွာ့");
            categories.add("သံုးလံုး ထိုင္/တြဲ/ပါ");
        }
        // Today's date in dd/MM/yyyy goes into both boxes, so the default range covers a single
        // day.
        String todate = new SimpleDateFormat("dd/MM/yyyy")
                .format(new java.util.Date());

        txtFromDate.setText(todate);
        txtToDate.setText(todate);
        // Starting value before any selection is reported. The spinner listener replaces it with
        // the chosen position.
        Dimension = 1;

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, categories);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cboDimension.setAdapter(dataAdapter);



        txtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(frmLogList.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                // Any parse failure is swallowed by the empty catch and leaves the
                                // box unchanged.
                                try {
                                    SimpleDateFormat sdf = new SimpleDateFormat(
                                            "dd/MM/yyyy");

                                    // monthOfYear is zero-based, hence the +1, and the string is
                                    // unpadded. For example, day 5 with month index 2 gives "5/3/"
                                    // plus the year, which the parse and format below turn into
                                    // "05/03/" plus the year. The year parameter hides the field
                                    // of the same name.
                                    String PickedDate = dayOfMonth + "/"
                                            + (monthOfYear + 1) + "/"
                                            + year;

                                    Date myDate = sdf.parse(PickedDate);

                                    sdf = new SimpleDateFormat("dd/MM/yyyy");
                                    txtFromDate.setText(sdf.format(myDate));
                                } catch (Exception ex) {

                                }

                            }
                        }, year, month, day);
                // Choosing a date only updates the box. The list reloads only through the refresh
                // button or a spinner selection.
                datePickerDialog.show();
            }
        });

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefreshLogList();
            }
        });

        txtToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the from-date picker, but writes the to-date box.
                DatePickerDialog datePickerDialog = new DatePickerDialog(frmLogList.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                try {
                                    SimpleDateFormat sdf = new SimpleDateFormat(
                                            "dd/MM/yyyy");

                                    String PickedDate = dayOfMonth + "/"
                                            + (monthOfYear + 1) + "/"
                                            + year;

                                    Date myDate = sdf.parse(PickedDate);

                                    sdf = new SimpleDateFormat("dd/MM/yyyy");
                                    txtToDate.setText(sdf.format(myDate));
                                } catch (Exception ex) {

                                }

                            }
                        }, year, month, day);
                datePickerDialog.show();
            }
        });

        cboDimension.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // On selecting a spinner item
                // The position in categories (0 to 5) is sent to the server as "dimension", so the
                // order of the labels in both language lists must not change.
                Dimension = position;
                // Every selection reloads at once with the current date range, without waiting for
                // the refresh button.
                RefreshLogList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }


    /**
     * Builds list items from the server array. Each entry has its own try, so an entry that fails
     * at any step is skipped and the rest are kept. An empty or fully malformed array gives an
     * empty list.
     */
    private List<LogListItem> getDataToDisplay(JSONArray jArray) {
        List<LogListItem> list = new ArrayList<>();


        for (int i = 0; i < jArray.length(); i++) {
            try {
                JSONObject jo_inside = jArray.getJSONObject(i);
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm");
                // createddate must match "yyyy-MM-dd HH:mm". It is shown as "dd/MM/yyyy HH:mm",
                // which reorders the same fields and keeps the time.
                Date myDate = sdf.parse(jo_inside.getString("createddate"));

                sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                String StartTime = sdf.format(myDate);

                LogListItem p = new LogListItem();
                p.setViewtype(0);
                // Maps server module codes to labels for the active language. Any unlisted code
                // falls to the default label, which is the same text as the "3D" label.
                switch (jo_inside.getString("module")) {
                    case "2DAM":
                        if (MyFont.equals("Unicode")) {
                            p.setModule("နှစ်လုံး မနက်ပိုင်း");
                        } else {
                            p.setModule("ႏွစ္လုံး မနက္ပိုင္း");
                        }
                        break;
                    case "2DPM":
                        if (MyFont.equals("Unicode")) {
                            p.setModule("နှစ်လုံး ညနေပိုင်း");
                        } else {
                            p.setModule("ႏွစ္လုံး ညေနပိုင္း");
                        }
                        break;
                    case "3D":
                        if (MyFont.equals("Unicode")) {
                            p.setModule("သုံးလုံး");
                        } else {
                            p.setModule("သုံးလုံး");
                        }
                        break;
                    case "3D2":
                        if (MyFont.equals("Unicode")) {
                            p.setModule("သုံးလုံး ဆလျှော့");
                        } else {
                            p.setModule("သုံးလုံး ဆေလ်ွာ့");
                        }
                        break;
                    case "3D3":
                        if (MyFont.equals("Unicode")) {
                            p.setModule("သုံးလုံး ထိုင်/ပါ/တွဲ");
                        } else {
                            p.setModule("သုံးလုံး ထိုင္/ပါ/တြဲ");
                        }
                        break;
                    default:
                        p.setModule("သုံးလုံး");
                }

                // getString throws when a key is absent, so an entry lacking refno, createdby or
                // description is dropped whole.
                p.setRefNo(jo_inside.getString("refno"));
                p.setCreatedDate(StartTime);
                p.setCreatedBy(jo_inside.getString("createdby"));
                p.setDescription(jo_inside.getString("description"));

                list.add(p);

            } catch (Exception ex) {
            }
        }
        return list;
    }

    /**
     * Replaces the whole list on each call by attaching a new adapter and a new layout manager,
     * rather than updating the old adapter's data.
     */
    private void showGrid(JSONArray j) {
        ListData = getDataToDisplay(j);
        mAdapter = new LoglistAdaptor(ListData);
        mAdapter.notifyDataSetChanged();

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        RecyclerLogList.setLayoutManager(mLayoutManager);
        RecyclerLogList.setItemAnimator(new DefaultItemAnimator());
        RecyclerLogList.setAdapter(mAdapter);
    }

    /**
     * Runs on every refresh click and spinner selection. Any exception before the request is
     * queued ends the method silently, with no request and no message. One example is a date box
     * whose text does not parse as dd/MM/yyyy.
     */
    private void RefreshLogList() {
        try {
            String ApiName = getString(R.string.base_url);
            String api = "/admin/getModifiedListForCustomerForAn";
            String url = ApiName + api;

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            java.util.Date parseFromDate = sdf.parse(txtFromDate.getText().toString());
            // The posted dates are formatted with the US locale, so their form does not depend on
            // the device's default locale.
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String FromDate = sdf.format(parseFromDate);
            sdf = new SimpleDateFormat("dd/MM/yyyy");
            java.util.Date parseToDate = sdf.parse(txtToDate.getText().toString());
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String ToDate = sdf.format(parseToDate);
            RequestQueue requestQueue = SingletonRequestQueue
                    .getInstance(getApplicationContext()).getRequestQueue();
            // Besides the range, category and user id, the body carries fixed values: user "All",
            // an empty code and action "0".
            Map<String, String> attrib = new HashMap<String, String>();
            attrib.put("user", "All");
            attrib.put("code", "");
            attrib.put("action", "0");
            attrib.put("userunkid", String.valueOf(g.getUserunkid()));
            attrib.put("dimension", String.valueOf(Dimension));
            attrib.put("fromdate", FromDate);
            attrib.put("todate", ToDate);

            JSONObject params1 = new JSONObject(attrib);

            // Volley delivers both callbacks on the main thread by default, so showGrid and the
            // toasts can touch views directly.
            JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url,
                    params1, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // A Result other than "Success" leaves the current list unchanged and
                        // shows no message. Only a missing Result or Data key reaches the toast
                        // below.
                        if (response.getString("Result").equals("Success")) {
                            JSONArray json_data = response.getJSONArray("Data");
                            showGrid(json_data);
                        }
                    } catch (JSONException e) {
                        Toast.makeText(
                                getApplicationContext(),
                                "response error: " + e.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server failures show a short toast with Volley's message, which
                    // may be null, and keep the current list.
                    Toast.makeText(getApplicationContext(),
                            "error :" + error.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            });
            // Adding request to request queue
            requestQueue.add(req);
        } catch (Exception ex) {
        }
    }
}
