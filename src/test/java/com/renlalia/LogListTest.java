package com.renlalia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** frmLogList (a customer's own changes) and frmLogListForAdmin (an admin's or agent's). */
@RunWith(RobolectricTestRunner.class)
public class LogListTest extends Backend {
    private final Globals g = Globals.getInstance();

    /**
     * -1 means no adapter has been set yet, so waiting for >= 0 waits for the first answer even if
     * it is empty.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Reads from a laid-out child view, so the row must be on screen.
     */
    private static String cell(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void aCustomerSeesTheirChangesForTheDatesAndDimension() throws Exception {
        g.setUserunkid(3);
        frmLogList screen = Robolectric.buildActivity(frmLogList.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.RecyclerLogList);
        // With the default dates the customer sees only today's one row.
        waitFor(() -> rows(list) >= 0);
        assertEquals(1, rows(list));
        assertEquals("R8", cell(list, 0, R.id.txtRefNo));
        assertEquals("နှစ်လုံး မနက်ပိုင်း", cell(list, 0, R.id.txtModule));
        // The created-date cell shows the dd/MM/yyyy date followed by the time.
        assertEquals(Backend.day(0) + " 00:15", cell(list, 0, R.id.txtCreatedDate));

        ((EditText) screen.findViewById(R.id.txtFromDate)).setText(Backend.day(-1));
        // Editing the date field alone does not reload the list; the wider range is fetched on
        // Refresh.
        screen.findViewById(R.id.btnRefresh).performClick();
        waitFor(() -> rows(list) == 3);

        ((Spinner) screen.findViewById(R.id.cboDimension)).setSelection(3);
        // Picking a dimension reloads the list without Refresh.
        waitFor(() -> rows(list) == 1);
        assertEquals("R11", cell(list, 0, R.id.txtRefNo));
        assertEquals("သုံးလုံး", cell(list, 0, R.id.txtModule));
    }

    @Test
    @Config(qualifiers = "my")
    public void aMyanmarDeviceStillSendsPlainDigitDates() throws Exception {
        g.setUserunkid(3);
        frmLogList screen = Robolectric.buildActivity(frmLogList.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.RecyclerLogList);
        waitFor(() -> rows(list) >= 0);
        assertEquals(1, rows(list));
    }

    @Test
    public void anAdminFiltersByCustomerPickedFromTheBrowser() throws Exception {
        g.setUserunkid(1);
        g.setUserType(1);
        frmLogListForAdmin screen = Robolectric.buildActivity(frmLogListForAdmin.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvList);
        screen.findViewById(R.id.btnRefresh).performClick();
        waitFor(() -> rows(list) >= 0);
        assertEquals(3, rows(list));

        // The customer list arrives in its own answer; tapping the field before it fills would
        // open the browser with no data.
        waitFor(() -> screen.CustomerJSONArray.length() > 0);
        screen.findViewById(R.id.cboCustomer).performClick();
        // choose runs the browser that the tap opened, taps row 2 and feeds the result back, which
        // fills in cust2.
        choose(screen, 2);
        assertEquals("cust2", ((EditText) screen.findViewById(R.id.cboCustomer)).getText().toString());
        screen.findViewById(R.id.btnRefresh).performClick();
        waitFor(() -> rows(list) == 1);
        assertEquals("R10", cell(list, 0, R.id.txtRefNo));
        assertEquals("cust2", cell(list, 0, R.id.txtCreatedBy));

        screen.findViewById(R.id.cboDimension).performClick();
        // The dimension is picked through the browser in the same way; row 1 leaves cust2 with no
        // rows.
        choose(screen, 1);
        screen.findViewById(R.id.btnRefresh).performClick();
        waitFor(() -> rows(list) == 0);
    }

    @Test
    public void anAgentSeesOnlyTheirCustomers() throws Exception {
        g.setUserunkid(2);
        g.setUserType(2);
        // The finally block restores the admin type, because Globals outlives this test.
        try {
            frmLogListForAdmin screen = Robolectric.buildActivity(frmLogListForAdmin.class).setup().get();
            RecyclerView list = screen.findViewById(R.id.rvList);
            screen.findViewById(R.id.btnRefresh).performClick();
            waitFor(() -> rows(list) >= 0);
            assertEquals(2, rows(list));

            // the customer list holds the agent's own customers only
            waitFor(() -> screen.CustomerJSONArray.length() > 0);
            screen.findViewById(R.id.cboCustomer).performClick();
            // peekNextStartedActivity reads the browser's intent without removing it; its Data
            // extra is the customer JSON array passed to the browser.
            assertEquals(2, new org.json.JSONArray(shadowOf(screen).peekNextStartedActivity().getStringExtra("Data")).length());
        } finally {
            g.setUserType(1);
        }
    }
}
