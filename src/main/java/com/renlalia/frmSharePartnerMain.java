/*
 * Shows a home menu for the logged-in user and keeps the current period ids in the shared Globals
 * instance up to date. On creation it clears five period ids, posts a request whose response
 * refills them, and starts a 30-second countdown that posts the request again each time it ends
 * while a connection is available. Three sales cards open the ledger list with a stored period id
 * and a dimension id of "1", "2" or "3", and the setting card opens the settings screen. The exit
 * card and a quick double back press both post a logout update, and a successful logout response
 * ends the process.
 */
package com.renlalia;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class frmSharePartnerMain extends AppCompatActivity {

    CardView cardD2ASales,cardD2BSales,cardD3Sales,cardSetting,CardViewExit;
    AlertDialog.Builder builder;
    TextView lblD2ASales,lblD2BSales,lblD3Sales,lblSetting,lblOwner;

    private Toast backToast;
    private long backPressTime;
    /**
     * Static, so every instance of this activity shares one timer; startSessionTimer cancels any
     * timer left by an earlier instance before it starts a new one.
     */
    private static CountDownTimer sessionCountDownTimer;
    /**
     * Read on each tick of the countdown, and set only by onDestroy.
     */
    private boolean sessionTimerCancel=false;
    /**
     * SESSION_START_TIME_IN_MILLIS is a static constant, so it already holds 30000 when this
     * instance field is set, even though it is declared below.
     */
    private long sessionTimeLeftinMillis = SESSION_START_TIME_IN_MILLIS;
    private static final long SESSION_START_TIME_IN_MILLIS = 1000*30;
    /**
     * Singleton that holds the login, company and language details and the period ids and times
     * read by this and other screens.
     */
    final Globals g = Globals.getInstance();
    String MyFont="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_share_partner_main);

        cardD2ASales=findViewById(R.id.cardD2ASales);
        cardD2BSales=findViewById(R.id.cardD2BSales);
        cardD3Sales=findViewById(R.id.cardD3Sales);
        cardSetting=findViewById(R.id.cardSetting);
        CardViewExit = findViewById(R.id.CardViewExit);

        builder=new AlertDialog.Builder(this);

        lblD2ASales = findViewById(R.id.lblD2ASales);
        lblD2BSales = findViewById(R.id.lblD2BSales);
        lblD3Sales = findViewById(R.id.lblD3Sales);
        lblSetting = findViewById(R.id.lblSetting);
        lblOwner=findViewById(R.id.lblOwner);
        // For company "ABC" and login id "u1" the label reads "ABC  (u1)", with two spaces before
        // the bracket.
        lblOwner.setText(g.getCompanyName() + "  (" + g.getUserLoginID() + ")");
        MyFont=g.getUserLanguage();

        // Picks one of two sets of escaped label strings depending on whether the stored language
        // setting is exactly "Unicode". The third and fourth labels are the same in both branches.
        if(MyFont.equals("Unicode")){
            lblD2ASales.setText("2D \u1019\u1014\u1000\u103a\u1015\u102d\u102f\u1004\u103a\u1038");
            lblD2BSales.setText("2D \u100a\u1014\u1031\u1015\u102d\u102f\u1004\u103a\u1038");
            lblD3Sales.setText("\u101e\u102f\u1036\u1038\u101c\u102f\u1036\u1038");
            lblSetting.setText("Setting");

        }else{
            lblD2ASales.setText("2D \u1019\u1014\u1000\u1039\u1015\u102f\u102d\u1004\u1039\u1038");
            lblD2BSales.setText("2D \u100a\u1031\u1014\u1015\u102f\u102d\u1004\u1039\u1038");
            lblD3Sales.setText("\u101e\u102f\u1036\u1038\u101c\u102f\u1036\u1038");
            lblSetting.setText("Setting");

        }


        // Until the period response arrives, or when a row is missing or not taken, the sales
        // cards pass "0" as PeriodUnkid.
        g.setPeriodD2A(0);
        g.setPeriodD2B(0);
        g.setPeriodD3(0);
        g.setPeriodD32(0);
        g.setPeriodD33(0);

        // Only queues the request and returns at once; the ids are filled in later by the response
        // callback.
        ReadPeriodInfo();

        // The first timed refresh happens about 30 s after creation.
        startSessionTimer();


        cardD2ASales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The period id is read when the card is clicked, so it reflects the latest
                // refresh.
                ShowLedgerOverList(String.valueOf(g.getPeriodD2A()),"1");
            }
        });

        cardD2BSales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowLedgerOverList(String.valueOf(g.getPeriodD2B()),"2");
            }
        });

        cardD3Sales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowLedgerOverList(String.valueOf(g.getPeriodD3()),"3");
            }
        });


        cardSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowSettingForm();
            }
        });

        CardViewExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only queues the logout request before finishing. If the response later reports
                // success, its handler calls finish and exits the process.
                updateLogoutStatus();
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Stops this screen's refresh timer at its next tick.
        sessionTimerCancel=true;
        super.onDestroy();
    }

    private void ShowSettingForm() {
        Intent intent=new Intent(frmSharePartnerMain.this,frmSettingForSharePartner.class);
        startActivity(intent);
    }

    private void ShowLedgerOverList(String PeriodUnkid, String DimensionUnkid) {
        Intent intent=new Intent(frmSharePartnerMain.this,frmSharePartnerLedgerList.class);
        intent.putExtra("PeriodUnkid",PeriodUnkid);
        intent.putExtra("DimensionUnkid",DimensionUnkid);
        // Both extras are passed as strings under the keys "PeriodUnkid" and "DimensionUnkid",
        // with request code 1.
        startActivityForResult(intent,1);
    }

    @Override
    public void onBackPressed() {

        // For example, a first press at time 10000 shows the toast and stores 10000. A second
        // press at 11500 passes 10000 + 2000 > 11500 and exits, while one at 12500 shows the toast
        // again and resets the time. backPressTime starts at 0, so the first press always takes
        // the toast branch, which means backToast is set before this branch can run.
        if (backPressTime + 2000 > System.currentTimeMillis()) {
            backToast.cancel();
            // Queues the logout request; super.onBackPressed then closes the activity without
            // waiting for the response.
            updateLogoutStatus();
            super.onBackPressed();
            return;
        } else {
            backToast = Toast.makeText(getBaseContext(), "Press back again to exit", Toast.LENGTH_SHORT);
            backToast.show();
        }

        backPressTime = System.currentTimeMillis();
    }

    private void ReadPeriodInfo() {

        String URL = getString(R.string.base_url) + "/config/getPeriodData";
        RequestQueue requestQueue = SingletonRequestQueue.getInstance(this.getApplicationContext()).getRequestQueue();

        // Sends the user id, the device name and the stored vc and token values.
        Map<String, String> params = new HashMap();
        params.put("userunkid", String.valueOf(g.getUserunkid()));
        params.put("pcname", General.getDeviceName());
        params.put("vc", Globals.getVc());
        params.put("token", Globals.getToken());

        JSONObject parameter = new JSONObject(params);
        JsonObjectRequest dataRequest = new JsonObjectRequest(Request.Method.POST, URL, parameter, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    String Result=response.getString("Result");
                    // Any other Result leaves the stored ids unchanged: 0 after onCreate, or the
                    // values from the last refresh when the timer calls this.
                    if(Result.equals("Success")) {
                        // Every time below is parsed with this pattern. A value in another shape
                        // throws ParseException, which the catch below turns into a toast.
                        String sp = "yyyy-MM-dd HH:mm:ss";

                        //---Server Date Time
                        g.setServerTime(new SimpleDateFormat(sp).parse(response.getString("ServerTime")));
                        // Each of the five arrays must be present, or getJSONArray throws and the
                        // arrays after it are skipped. Only the first row of each array is used.
                        JSONArray d2a_data = response.getJSONArray("D2AData");
                        if (d2a_data.length()>0){
                            JSONObject d2a_row = d2a_data.getJSONObject(0);
                            String status=d2a_row.getString("status");
                            // For D2A, D2B and D3 the row is taken only when status is "0". Any
                            // other status leaves the stored id and times as they were.
                            if(!status.equals("0")){
                            }
                            else {
                                g.setPeriodD2A(Integer.parseInt(d2a_row.getString("unkid")));
                                g.setPeriodD2AStartTime(new SimpleDateFormat(sp).parse(d2a_row.getString("starttime")));
                                g.setPeriodD2AEndTime(new SimpleDateFormat(sp).parse(d2a_row.getString("adminendtime")));
                            }
                        }

                        JSONArray d2b_data = response.getJSONArray("D2BData");
                        if (d2b_data.length()>0){
                            JSONObject d2b_row = d2b_data.getJSONObject(0);
                            String status=d2b_row.getString("status");
                            if(!status.equals("0")){
                            }
                            else {
                                g.setPeriodD2B(Integer.parseInt(d2b_row.getString("unkid")));
                                g.setPeriodD2BStartTime(new SimpleDateFormat(sp).parse(d2b_row.getString("starttime")));
                                g.setPeriodD2BEndTime(new SimpleDateFormat(sp).parse(d2b_row.getString("adminendtime")));
                            }
                        }

                        JSONArray d3_data = response.getJSONArray("D3Data");
                        if (d3_data.length()>0){
                            JSONObject d3_row = d3_data.getJSONObject(0);
                            String status=d3_row.getString("status");
                            if(!status.equals("0")){
                            }
                            else {
                                g.setPeriodD3(Integer.parseInt(d3_row.getString("unkid")));
                                g.setPeriodD3StartTime(new SimpleDateFormat(sp).parse(d3_row.getString("starttime")));
                                g.setPeriodD3EndTime(new SimpleDateFormat(sp).parse(d3_row.getString("adminendtime")));
                            }
                        }

                        JSONArray d32_data = response.getJSONArray("D32Data");
                        if (d32_data.length()>0){
                            JSONObject d32_row = d32_data.getJSONObject(0);
                            String status=d32_row.getString("status");
                            // D32 and D33 use the opposite test: status "0" sets the id to 0, and
                            // any other status stores the id, start time and adminendtime.
                            if(status.equals("0")){
                                g.setPeriodD32(0);
                            }
                            else {
                                g.setPeriodD32(Integer.parseInt(d32_row.getString("unkid")));
                                g.setPeriodD32StartTime(new SimpleDateFormat(sp).parse(d32_row.getString("starttime")));
                                g.setPeriodD32EndTime(new SimpleDateFormat(sp).parse(d32_row.getString("adminendtime")));
                            }
                        }

                        JSONArray d33_data = response.getJSONArray("D33Data");
                        if (d33_data.length()>0){
                            JSONObject d33_row = d33_data.getJSONObject(0);
                            String status=d33_row.getString("status");
                            if(status.equals("0")){
                                g.setPeriodD33(0);
                            }
                            else {
                                g.setPeriodD33(Integer.parseInt(d33_row.getString("unkid")));
                                g.setPeriodD33StartTime(new SimpleDateFormat(sp).parse(d33_row.getString("starttime")));
                                g.setPeriodD33EndTime(new SimpleDateFormat(sp).parse(d33_row.getString("adminendtime")));
                            }
                        }
                    }
                }
                catch (Exception e) {


                    // Catches JSON, number and date errors alike. Setters that already ran before
                    // the failure keep their new values.
                    Toast.makeText(getApplicationContext(), "Json Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getApplicationContext(), "response error: " + error.getMessage(), Toast.LENGTH_LONG).show();
            }

        });

        // Sets an initial timeout of 0 ms together with Volley's default retry count and backoff
        // multiplier.
        dataRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Uses the app-wide queue, and Volley delivers both callbacks on the main thread, where
        // they may touch the toasts and Globals.
        requestQueue.add(dataRequest);

    }

    private void updateLogoutStatus() {

        String URL = getString(R.string.base_url) + "/admin/updateLogoutStatus";

        RequestQueue requestQueue = SingletonRequestQueue.getInstance(this.getApplicationContext()).getRequestQueue();

        Map<String, String> params = new HashMap();
        // Only the user id is sent; the device name, vc and token are not included here.
        params.put("userunkid", String.valueOf(g.getUserunkid()));

        JSONObject parameter = new JSONObject(params);

        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, URL, parameter, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    String dataResult = response.getString("Result");
                    if (dataResult.equals("Success")) {
                        // On Success the activity finishes and System.exit ends the whole process.
                        // Any other Result has no effect.
                        finish();
                        System.exit(0);
                    }

                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getApplicationContext(), "error :" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        requestQueue.add(objectRequest);

    }

    // Refreshes the period data every session interval while online
    private void startSessionTimer() {

        // Cancelling before replacing the static reference keeps only one countdown running across
        // instances.
        if (sessionCountDownTimer != null) {
            sessionCountDownTimer.cancel();
        }

        // Counts down from sessionTimeLeftinMillis in 1 s ticks. From 30000 it ticks about once a
        // second and reaches onFinish after about 30 s.
        sessionCountDownTimer = new CountDownTimer(sessionTimeLeftinMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Records the remaining time, so a restart without InitSessionTimer would resume
                // from this value instead of 30 s.
                sessionTimeLeftinMillis = millisUntilFinished;
                // Once onDestroy sets the flag, the next tick, within about a second, cancels the
                // timer so that onFinish never runs and the cycle stops.
                if(sessionTimerCancel) {
                    cancel();
                }

            }

            @Override
            public void onFinish() {

                try {

                    // Restarts the countdown before reading, so the cycle continues even when the
                    // device is offline or the read throws. Any exception here is dropped
                    // silently.
                    InitSessionTimer();

                    // When there is no connection this round is skipped, and the next check comes
                    // 30 s later.
                    if (General.checkInternetConnection(getApplicationContext()))
                    {
                        ReadPeriodInfo();
                    }
                }catch(Exception e){
                }
            }
        }.start();
    }

    /**
     * Resets the remaining time to the full 30 s; startSessionTimer then cancels the finished
     * timer and starts a new one.
     */
    private void InitSessionTimer() {

        sessionTimeLeftinMillis = SESSION_START_TIME_IN_MILLIS;
        startSessionTimer();

    }
}
