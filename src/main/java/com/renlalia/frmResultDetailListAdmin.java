/*
 * Shows one user's result rows over a date range. onCreate reads the user id, name, dates,
 * dimension and period type from the launching Intent, sets the title and calls RefreshList.
 * RefreshList shows a blocking progress dialog and posts those values as JSON through the shared
 * Volley queue to an endpoint chosen by the global user type and form type. A successful reply's
 * Data array goes through showGrid to getDataToDisplay, which builds the items, totals the
 * balances into txtTotal and hands the list to a new adapter. Both the response and error
 * listeners dismiss the dialog kept in pDialog.
 */
package com.renlalia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.Button;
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
import com.renlalia.resultlistadmin.ResultListAdminAdaptor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class frmResultDetailListAdmin extends AppCompatActivity {
    /**
     * Holds the items built from the latest response and is replaced as a whole on each showGrid
     * call.
     */
    List<ResultListItem> ResultListData;
    TextView txtTotal, txtTitle;
    Button btnBack;
    /**
     * Shared settings object that supplies the user type, the signed-in user id and the period
     * description texts used below.
     */
    Globals g = Globals.getInstance();
    String Periodunkid = "";
    String Dimensionunkid = "";
    private ResultListAdminAdaptor mAdapter;
    RecyclerView rvList;
    int UserUnkid = 0;
    int Dimension = 0;
    int PeriodType = 0;
    String UserName = "";
    String FromDate = "";
    String ToDate = "";
    @Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_result_detail_list_admin);
        rvList = findViewById(R.id.rvList);
        txtTitle = findViewById(R.id.txtTitle);
        txtTotal = findViewById(R.id.txtTotal);
        btnBack= findViewById(R.id.btnBack);
        // Stays 0 unless the PeriodType extra is present and numeric.
        PeriodType = 0;
        Intent intent = getIntent();
        try {
            // These parses run in order inside one try, so an exception at any step leaves every
            // later field at its default; for example, a missing UserUnkid extra makes parseInt
            // throw and leaves UserName, the dates and Dimension empty or 0.
            UserUnkid = Integer.parseInt(intent.getStringExtra("UserUnkid"));
            UserName = intent.getStringExtra("UserName");
            FromDate = intent.getStringExtra("FromDate");
            ToDate = intent.getStringExtra("ToDate");
            Dimension = Integer.parseInt(intent.getStringExtra("DimensionUnkid"));
            String ptype = intent.getStringExtra("PeriodType");
            // PeriodType is the only optional extra, and a null value falls back to 0.
            if (ptype == null) {
                PeriodType = 0;
            }
            else {
                PeriodType = Integer.parseInt(ptype);
            }
        } catch (Exception e){}
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ExitMe();
            }
        });

        txtTotal.setText("");
        txtTitle.setText(UserName + " " + FromDate + " မှ " + ToDate + " အထိ ရလာဒ်များ");

        // Runs after the views are bound, because the response path writes into txtTotal and
        // rvList.
        RefreshList();
    }
    private void ExitMe() {

finish();

    }
    @Override
    public void onBackPressed()
    {
try {
    finish();
    super.onBackPressed();
} catch (Exception ex) {

}

    }

    private ProgressDialog pDialog;
    /**
     * The dialog cannot be cancelled by the user, so it stays up until a request listener or the
     * catch in RefreshList dismisses it; each call replaces the stored pDialog.
     */
    private void displayLoader() {
        pDialog = new ProgressDialog(frmResultDetailListAdmin.this);
        pDialog.setMessage("Loading Data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }
    /**
     * Converts each JSON row into a ResultListItem with formatted amounts and a description, adds
     * the row balances into a running total, and shows that total in txtTotal with its colour.
     */
    private List<ResultListItem> getDataToDisplay(JSONArray response) {

        List<ResultListItem> list = new ArrayList<>();
        double totalbal = 0;
        String desc = "";

        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject Transaction = response.getJSONObject(i);
                ResultListItem c = new ResultListItem();
                // Turns the server's year-month-day transdate into a day/month string, which is
                // used both as the row date and inside the period description.
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = inputFormat.parse(Transaction.getString("transdate"));
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM");
                String TransDate = outputFormat.format(date);

                double totalsalesamount = 0;
                double commission = 0;
                double netsalesamount = 0;
                double d = 0;
                double t = 0;
                double balance = 0;
                totalsalesamount = Double.parseDouble(Transaction.getString("totalsales"));
                commission = Double.parseDouble(Transaction.getString("commission"));
                // Net sales is total sales minus commission; for totalsales "1000" and commission
                // "150" it is 850.
                netsalesamount = Double.parseDouble(Transaction.getString("totalsales")) - Double.parseDouble(Transaction.getString("commission"));
                d = Double.parseDouble(Transaction.getString("d"));
                t = Double.parseDouble(Transaction.getString("tut"));
                balance = Double.parseDouble(Transaction.getString("balance"));
                // For user type 2 with FormType 1 the balance sign is flipped before it is shown
                // or totalled, so a row balance of 150 adds -150 to the total.
                if (g.getUserType() == 2)  {
                    if (Globals.FormType == 1) {
                        balance = -1 * balance;
                    }
                }
                // desc is declared outside the loop, so a row whose dimensionunkid or t1 matches
                // none of these branches keeps the previous row's description.
                if (Transaction.getString("dimensionunkid").equals("3")) {
                    desc = "";
                }
                else if (Transaction.getString("dimensionunkid").equals("4")) {
                    desc = "အဆလျှော့";
                }
                else if (Transaction.getString("dimensionunkid").equals("5")) {
                    if (Transaction.getString("t1").equals("apar")) {
                        desc = "အပါ";
                    } else if (Transaction.getString("t1").equals("apar")) {
                        desc = "အထိုင်";
                    } else if (Transaction.getString("t1").equals("apar")) {
                        desc = "အတွဲ";
                    }
                }
                else if (Transaction.getString("dimensionunkid").equals("1")) {
                    // A periodtype of "1" picks the first description from Globals, and any other
                    // value picks the second; the formatted day/month is appended in both cases.
                    if (Transaction.getString("periodtype").equals("1")) {
                        desc = g.getPeriodType11Desc2().concat("-မနက်-" +
                                TransDate
                        );
                    } else {
                        desc = g.getPeriodType12Desc2().concat("-မနက်-" +
                                TransDate
                        );
                    }
                }
                else if (Transaction.getString("dimensionunkid").equals("2")) {
                    if (Transaction.getString("periodtype").equals("1")) {
                        desc = g.getPeriodType21Desc2().concat("-ညနေ-" +
                                TransDate
                        );
                    } else {
                        desc = g.getPeriodType22Desc2().concat("-ညနေ-" +
                                TransDate
                        );
                    }
                }
                // Every item uses view type 0, and its cash balance is always formatted from zero.
                c.setViewtype(0);
                c.setTransDate(TransDate);
                c.setPeriod(desc);
                c.setLuckyNo(Transaction.getString("luckyno"));
                c.setTotalSalesAmount(Globals.formatter.format(totalsalesamount));
                c.setNetSalesAmount(Globals.formatter.format(netsalesamount));
                c.setDAmount(Globals.formatter.format(d));
                c.setTAmount(Globals.formatter.format(t));
                c.setCommission(Globals.formatter.format(commission));
                c.setBalance(Globals.formatter.format(balance));
                c.setCashBalance(Globals.formatter.format(0.0));
                c.setUsername(Transaction.getString("username"));
                // A non-numeric userunkid throws here, and the catch then drops the whole row and
                // shows the exception message as a toast.
                c.setUserunkid(Integer.parseInt(Transaction.getString("userunkid")));
                c.setPeriodunkid(Transaction.getString("periodunkid"));
                c.setDimensionunkid(Transaction.getString("dimensionunkid"));
                c.setPeriodType(Transaction.getString("periodtype"));
                list.add(c);
                // The total is updated only after the item is added, so a row that fails part-way
                // adds neither an item nor a balance.
                totalbal = totalbal + balance;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // A negative total is shown in red, and a zero or positive total in blue.
        if (totalbal < 0) {
            txtTotal.setTextColor(Color.parseColor("#FF0000"));
        } else {
            txtTotal.setTextColor(Color.parseColor("#0000FF"));
        }
        // The total uses the no-decimal formatter, while the row amounts use Globals.formatter.
        txtTotal.setText("Total  : " + Globals.nodecimalformatter.format(totalbal));
        return list;
    }
    private void showGrid(JSONArray jArray) {
        ResultListData = getDataToDisplay(jArray);
        // A new adapter is built around the fresh list on every refresh instead of updating the
        // old one.
        mAdapter = new ResultListAdminAdaptor(ResultListData);
        mAdapter.notifyDataSetChanged();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvList.setLayoutManager(mLayoutManager);
        rvList.setHasFixedSize(true);
        rvList.setAdapter(mAdapter);
        // Animates the change of the list's contents.
        TransitionManager.beginDelayedTransition(rvList);
    }
    /**
     * Adds up the numeric "amount" field of each row; a row that is missing the field or is not
     * numeric raises a toast and adds nothing.
     */
    private double GetSumAmount(JSONArray jArray) {
        double sum = 0;
        for (int i = 0; i < jArray.length(); i++) {
            try {
                JSONObject Transaction = jArray.getJSONObject(i);
                sum = sum + Double.parseDouble(Transaction.getString("amount"));
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        return sum;
    }
    private void RefreshList() {
        try {
            displayLoader();
            String url = getString(R.string.base_url);
            // Only user type 2 with FormType 0 goes to the agent endpoint, and every other
            // combination uses getResultListForAn.
            if (g.getUserType() == 2) {
                if (Globals.FormType == 0) {
                    url = url + "/lucky/getResultListForAgentForAn";
                } else {
                    url = url + "/lucky/getResultListForAn";
                }
            } else {
                url = url + "/lucky/getResultListForAn";
            }
            RequestQueue queue = SingletonRequestQueue.getInstance(getApplicationContext()).getRequestQueue();
            // Every value is sent as a string; the agent is the signed-in user from Globals, while
            // period and printgroup are always "0".
            Map<String, String> params = new HashMap();
            params.put("user", String.valueOf(UserUnkid));
            params.put("agent", String.valueOf(g.getUserunkid()));
            params.put("type", String.valueOf(Dimension));

            params.put("fromdate", FromDate);
            params.put("todate", ToDate);
            params.put("period", "0");
            params.put("periodtype", String.valueOf(PeriodType));
            params.put("printgroup", "0");

            JSONObject jsonObject = new JSONObject(params);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Any Result other than "Success" leaves the list and the empty total as
                        // they were and only closes the dialog.
                        if (response.getString("Result").equals("Success")) {
                            JSONArray jArray = response.getJSONArray("Data");
                            showGrid(jArray);
                        }
                        pDialog.dismiss();
                    } catch (JSONException e) {
                        Toast.makeText(getApplicationContext(), "response error: " + e.getMessage(), Toast.LENGTH_LONG).show();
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
            // Uses an initial timeout argument of 0 together with Volley's default retry count and
            // backoff multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        } catch (Exception e) {
            pDialog.dismiss();
        }
    }
}
