package com.renlalia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Time picker for frmPeriod. The Time extra ("hh:mm:ss a", may be empty) presets it; OK returns
 * RESULT_OK with the chosen time under "time" in the same form.
 */
public class frmTimePicker extends AppCompatActivity {

    TimePicker timePicker;
    Button btnOK;
    Calendar c = Calendar.getInstance();
    SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_time_picker);
        timePicker = findViewById(R.id.timePicker);
        btnOK = findViewById(R.id.btnOK);

        // An empty or unreadable time leaves the picker at now.
        try {
            c.setTime(timeFormat.parse(getIntent().getStringExtra("Time")));
        } catch (Exception ex) {
        }
        timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(c.get(Calendar.MINUTE));

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                c.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                Intent result = new Intent();
                result.putExtra("time", timeFormat.format(c.getTime()));
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
