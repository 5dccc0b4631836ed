/*
 * A picker screen that turns a JSON array passed in the intent into a tappable list and returns
 * the chosen row's id and text to whichever screen started it. Two parallel lists hold ids and
 * texts in the same order, so a tapped position indexes both. The optional all entry goes in
 * before the data, which keeps it at position 0.
 */
package com.renlalia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Picker list. Data is a JSON array of {unkid, description, selecttype}; IncludeALL "1" puts an
 * all entry (unkid "0") first; ShowToolbar "1" shows Title. A tapped row returns RESULT_OK with
 * Unkid and Description; back returns cancelled.
 */
public class frmBrowser extends AppCompatActivity {

    TextView txtTitle;
    ListView lvList;
    /**
     * Kept index-aligned with Descriptions; the adapter shows Descriptions, and a tap's position
     * is used to read this list.
     */
    List<String> Unkids = new ArrayList<>();
    List<String> Descriptions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_browser);
        txtTitle = findViewById(R.id.txtTitle);
        lvList = findViewById(R.id.lvList);
        Intent intent = getIntent();

        txtTitle.setText(intent.getStringExtra("Title"));
        txtTitle.setVisibility("1".equals(intent.getStringExtra("ShowToolbar")) ? View.VISIBLE : View.GONE);

        if ("1".equals(intent.getStringExtra("IncludeALL"))) {
            Unkids.add("0");
            Descriptions.add("အားလုံး");
        }
        try {
            // A malformed Data extra, or a row without unkid or description, stops the loop at
            // that row. Rows added before it stay in the list, and the error is only printed to
            // the log. The selecttype field is never read here.
            JSONArray data = new JSONArray(intent.getStringExtra("Data"));
            for (int i = 0; i < data.length(); i++) {
                JSONObject row = data.getJSONObject(i);
                Unkids.add(row.getString("unkid"));
                Descriptions.add(row.getString("description"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Descriptions is given to the adapter after it is fully filled, so no notify call is
        // needed.
        lvList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Descriptions));
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                result.putExtra("Unkid", Unkids.get(position));
                result.putExtra("Description", Descriptions.get(position));
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
