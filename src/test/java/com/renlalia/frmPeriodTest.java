/*
 * Tests the period editor frmPeriod for new 2D and 3D periods and for an existing period. Each
 * test waits for the screen's loads to fill its fields, then acts on the views and presses save.
 * It waits for the activity to finish and then reads the stored record back through post. The
 * screen shows dates as dd/MM/yyyy and 12-hour times, while the backend stores yyyy-MM-dd and
 * 24-hour times, so several asserts compare across the two forms.
 */
package com.renlalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class frmPeriodTest extends Backend {
    /**
     * Uses the backend's date form so it can be compared with the saved startdate and starttime.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    private static String text(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    /** The open period of a dimension, as the stand-in hands it to the menu. */
    private static JSONObject latest(String key) throws Exception {
        // The key picks the array for one dimension, and the first entry's unkid is taken as the
        // open period.
        String unkid = post("/config/getPeriodData", "{userunkid:'1'}").getJSONArray(key).getJSONObject(0).getString("unkid");
        // A second call fetches the full record for that unkid and returns its first data row.
        return post("/period/getRecordForAn", "{unkid:'" + unkid + "'}").getJSONArray("data").getJSONObject(0);
    }

    @Test
    public void aNew2DPeriodFillsFromTheDefaultsTakesThePickedTimeAndIsAdded() throws Exception {
        Globals.getInstance().setUserName("admin");
        frmPeriod period = Robolectric.buildActivity(frmPeriod.class).setup().get();
        // A non-empty admin end time is the sign that the defaults have arrived.
        waitFor(() -> text(period, R.id.txtAdminEndTime).length() > 0);
        assertEquals(Backend.day(0), text(period, R.id.txtStartDate));
        assertEquals("12:00:00 AM", text(period, R.id.txtStartTime));
        assertEquals("11:59:59 PM", text(period, R.id.txtEndTime));

        period.findViewById(R.id.txtStartTime).performClick();
        // Clicking the start time launches frmTimePicker for a result, with the field's current
        // text in the Time extra.
        ShadowActivity.IntentForResult started = shadowOf(period).getNextStartedActivityForResult();
        assertEquals("12:00:00 AM", started.intent.getStringExtra("Time"));
        // Building the picker from that same intent reproduces the handoff a device would make.
        frmTimePicker picker = Robolectric.buildActivity(frmTimePicker.class, started.intent).setup().get();
        TimePicker clock = picker.findViewById(R.id.timePicker);
        clock.setCurrentHour(6);
        // A time of 6:30 comes back as 06:30:00 AM on screen and is saved as 06:30:00.
        clock.setCurrentMinute(30);
        picker.findViewById(R.id.btnOK).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Robolectric does not pass results between activities on its own, so the picker's result
        // intent is fed back into the period screen by hand.
        shadowOf(period).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("06:30:00 AM", text(period, R.id.txtStartTime));

        period.findViewById(R.id.cardSave).performClick();
        // Saving runs asynchronously, and finishing is the only sign the test waits on.
        waitFor(period::isFinishing);
        JSONObject saved = latest("D2AData");
        assertEquals(today, saved.getString("startdate"));
        assertEquals(today + " 06:30:00", saved.getString("starttime"));
        // The default end of 11:59:59 PM is stored in 24-hour form as 23:59:59.
        assertEquals(today + " 23:59:59", saved.getString("endtime"));
        assertEquals("1", saved.getString("periodtype"));
    }

    @Test
    public void aNew3DPeriodCountsTheDescriptionOn() throws Exception {
        frmPeriod period = Robolectric.buildActivity(frmPeriod.class).setup().get();
        waitFor(() -> text(period, R.id.txtAdminEndTime).length() > 0);
        ((Spinner) period.findViewById(R.id.cboDimension)).setSelection(2);
        // Choosing the dimension triggers a lookup that fills in the next description.
        waitFor(() -> text(period, R.id.txtDescription).length() > 0);
        // the latest 3D period is "6"
        assertEquals("7", text(period, R.id.txtDescription));
        assertEquals("08:00:00 AM", text(period, R.id.txtStartTime));
        // working out the end date leaves the date dialogs on today
        period.findViewById(R.id.txtEndDate).performClick();
        // The click opens a DatePickerDialog, and getLatestDialog returns it.
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR), picker.getYear());
        assertEquals(now.get(Calendar.MONTH), picker.getMonth());
        assertEquals(now.get(Calendar.DAY_OF_MONTH), picker.getDayOfMonth());

        period.findViewById(R.id.cardSave).performClick();
        waitFor(period::isFinishing);
        // The screen sets RESULT_OK before it finishes, so its caller can tell the save succeeded.
        assertEquals(Activity.RESULT_OK, shadowOf(period).getResultCode());
        JSONObject saved = latest("D3Data");
        assertEquals("7", saved.getString("description"));
        assertEquals("3", saved.getString("dimensionunkid"));
        assertEquals("1", saved.getString("includetut"));
    }

    @Test
    public void anExistingPeriodLoadsAndSavesAsAnUpdate() throws Exception {
        // The PeriodUnkid extra makes the screen load record 7 instead of filling in the defaults.
        Intent intent = new Intent().putExtra("PeriodUnkid", "7");
        frmPeriod period = Robolectric.buildActivity(frmPeriod.class, intent).setup().get();
        waitFor(() -> text(period, R.id.txtDescription).length() > 0);
        assertEquals("Lo", text(period, R.id.txtDescription));
        assertEquals("08:00:00 AM", text(period, R.id.txtStartTime));
        assertEquals("02:30:00 PM", text(period, R.id.txtAdminEndTime));
        assertEquals(3, ((Spinner) period.findViewById(R.id.cboDimension)).getSelectedItemPosition());

        ((EditText) period.findViewById(R.id.txtDescription)).setText("Lo 2");
        period.findViewById(R.id.cardSave).performClick();
        waitFor(period::isFinishing);
        // Reads record 7 by its own unkid, so the edited description shows that record was changed
        // in place.
        JSONObject saved = post("/period/getRecordForAn", "{unkid:'7'}").getJSONArray("data").getJSONObject(0);
        assertEquals("Lo 2", saved.getString("description"));
        assertEquals("4", saved.getString("dimensionunkid"));
        // Converts the stored yyyy-MM-dd date to the screen's dd/MM/yyyy form before comparing it
        // with day(-1).
        assertEquals(Backend.day(-1), new SimpleDateFormat("dd/MM/yyyy").format(
                new SimpleDateFormat("yyyy-MM-dd").parse(saved.getString("startdate"))));
        // The shown 02:30:00 PM is stored as 14:30:00, and only that time suffix is checked.
        assertTrue(saved.getString("adminendtime").endsWith(" 14:30:00"));
    }
}
