/*
 * Switches the Myanmar spelling between Unicode and Zawgyi for the shared Globals session. The
 * radio group opens on the current value; any value other than "Unicode" checks Zawgyi. Save
 * writes the choice to the Globals instance and closes. Screens opened afterwards use the new
 * spelling, but screens already open keep text they chose in onCreate.
 */
package com.renlalia;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lets the share partner choose the spelling every screen reads through g.getUserLanguage().
 */
public class frmSettingForSharePartner extends AppCompatActivity {

    Globals g = Globals.getInstance();
    RadioButton rdoUnicode, rdoZawgyi;
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_setting_for_share_partner);
        rdoUnicode = findViewById(R.id.rdoUnicode);
        rdoZawgyi = findViewById(R.id.rdoZawgyi);
        btnSave = findViewById(R.id.btnSave);

        if (g.getUserLanguage().equals("Unicode")) rdoUnicode.setChecked(true);
        else rdoZawgyi.setChecked(true);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                g.setUserLanguage(rdoUnicode.isChecked() ? "Unicode" : "Zawgyi");
                finish();
            }
        });
    }
}
