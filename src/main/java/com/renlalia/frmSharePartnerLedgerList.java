/*
 * Loads the share partner's ledger-over rows for one period and dimension from the server and
 * lists them with a running total. onCreate reads the two ids from the intent, sets the title in
 * the user's spelling and calls RefreshList. RefreshList posts the ids with Volley; on a Success
 * reply showGrid builds CodeAmountItem rows, adds up their amounts, and sets up the list and
 * total. Until a Success reply arrives the list stays empty and the total blank.
 */
package com.renlalia;

import android.content.Intent;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The share partner's ledger-over list: each code of the period sold over the dimension's limit,
 * with the amount over it, and their total. PeriodUnkid and DimensionUnkid ("1", "2" or "3")
 * come from frmSharePartnerMain.
 */
public class frmSharePartnerLedgerList extends AppCompatActivity {

    TextView txtTitle, txtTotal;
    Button btnBack;
    RecyclerView rvList;
    List<CodeAmountItem> ListData;
    Globals g = Globals.getInstance();
    /**
     * Both defaults are overwritten in onCreate by the intent extras, even with null when an extra
     * is absent.
     */
    String PeriodUnkid = "0";
    String DimensionUnkid = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_share_partner_ledger_list);
        txtTitle = findViewById(R.id.txtTitle);
        txtTotal = findViewById(R.id.txtTotal);
        btnBack = findViewById(R.id.btnBack);
        rvList = findViewById(R.id.rvList);

        Intent intent = getIntent();
        PeriodUnkid = intent.getStringExtra("PeriodUnkid");
        DimensionUnkid = intent.getStringExtra("DimensionUnkid");

        String[] titles;
        // The two arrays hold the same three titles, one in each spelling, in dimension order.
        if (g.getUserLanguage().equals("Unicode")) {
            titles = new String[]{"နှစ်လုံး မနက်", "နှစ်လုံး ညနေ", "သုံးလုံး"};
        } else {
            titles = new String[]{"နွစ္လံုး မနက္", "ႏွစ္လုံး ညေန", "သံုးလံုး"};
        }
        // DimensionUnkid must be "1", "2" or "3"; it is turned into an index from 0, for example
        // "3" gives index 2, the three-digit title. Any other value makes parseInt or the array
        // index throw.
        txtTitle.setText(titles[Integer.parseInt(DimensionUnkid) - 1] + " Ledger Over");
        // Blank until a Success reply fills it, so a failed or non-Success fetch shows no total.
        txtTotal.setText("");

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RefreshList();
    }

    /**
     * Builds a new list on each call, so calling it again replaces the rows instead of adding to
     * them. For example, amounts "1500" and "250.5" become rows "1,500.00" and "250.50" with
     * "Total : 1,750.50".
     */
    private void showGrid(JSONArray data) {
        ListData = new ArrayList<>();
        double total = 0;
        for (int i = 0; i < data.length(); i++) {
            try {
                JSONObject obj = data.getJSONObject(i);
                // Parsed before the item is built, so a row with a bad amount or missing code
                // raises a toast and is skipped entirely, without touching the total.
                double amt = Double.parseDouble(obj.getString("amount"));
                CodeAmountItem item = new CodeAmountItem();
                // Numbering uses the array index, so a skipped row leaves a gap in the serial
                // numbers.
                item.setSrNo(String.valueOf(i + 1));
                item.setCode(obj.getString("code"));
                item.setAmount(Globals.formatter.format(amt));
                ListData.add(item);
                total = total + amt;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        rvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // ShowDelete 0 hides the delete buttons, since this list is read-only.
        rvList.setAdapter(new HotBlockListAdaptor(ListData, 0));
        txtTotal.setText("Total : " + Globals.formatter.format(total));
    }

    private void RefreshList() {
        // The request body is a JSON object with "period" and "dimension" as strings.
        String url = getString(R.string.base_url) + "/ledger/getLedgerOverListForAn";
        RequestQueue queue = SingletonRequestQueue.getInstance(getApplicationContext()).getRequestQueue();
        Map<String, String> params = new HashMap<>();
        params.put("period", PeriodUnkid);
        params.put("dimension", DimensionUnkid);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Any Result other than "Success" is ignored without a message,
                            // leaving the list and total as they were.
                            if (response.getString("Result").equals("Success")) {
                                showGrid(response.getJSONArray("Data"));
                            }
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "response error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "error :" + error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
        // Passes 0 as the initial timeout, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }
}
