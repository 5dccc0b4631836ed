/*
 * Robolectric tests for the admin sales detail screen, using helpers inherited from Backend such
 * as waitFor, day and choose. Each test opens the screen with the from-date set to yesterday,
 * presses refresh, waits until the list holds the expected number of rows, and then checks the
 * ListData rows and the total labels. The Globals singleton carries the user id and user type into
 * the screen. Filter tests change a field on the same screen and refresh again.
 */
package com.renlalia;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class frmAdminSalesDetailListTest extends Backend {
    /**
     * The singleton outlives each test, so every test sets the user id it needs before opening the
     * screen.
     */
    private final Globals g = Globals.getInstance();

    @After
    public void adminAgain() {
        // Puts the user type back to 1 after every test, because the agent test sets it to 2 on
        // the shared singleton.
        g.setUserType(1);
    }

    private static String text(frmAdminSalesDetailList screen, int id) {
        // The id must name a TextView or a subclass of it, or the cast throws.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The screen from yesterday to today, refreshed; the number of rows it lists. */
    private static int refresh(frmAdminSalesDetailList screen, int rows) throws Exception {
        RecyclerView list = screen.findViewById(R.id.RecyclerSalesDetailList);
        screen.findViewById(R.id.btnRefresh).performClick();
        // A negative rows value accepts any count once an adapter exists; otherwise the wait lasts
        // until the count matches, so results that arrive late are not read too early.
        waitFor(() -> list.getAdapter() != null && (rows < 0 || list.getAdapter().getItemCount() == rows));
        // Returns the count that was reached, so a call with -1 still lets the caller assert the
        // first load.
        return list.getAdapter().getItemCount();
    }

    private static frmAdminSalesDetailList open() {
        // setup() drives the activity through create, start and resume, so its views exist before
        // the fields are filled.
        frmAdminSalesDetailList screen = Robolectric.buildActivity(frmAdminSalesDetailList.class).setup().get();
        ((EditText) screen.findViewById(R.id.txtFromDate)).setText(Backend.day(-1));
        return screen;
    }

    @Test
    public void slipsCloseWithTheirTotalsAndSalesAndBuysAreSummed() throws Exception {
        g.setUserunkid(1);
        frmAdminSalesDetailList screen = open();
        // 15 sold codes in 10 slips
        assertEquals(25, refresh(screen, -1));
        // in time order: R11 (3D, yesterday 09:00), R12, then R1 with two codes
        SalesDetailListItem first = screen.ListData.get(0);
        // Viewtype 0 is a code row and 1 is a slip total row; R11 fills rows 0 and 1, R12 rows 2
        // and 3, and R1 rows 4 to 6.
        assertEquals(0, first.getViewtype());
        assertEquals("123", first.getCode());
        assertEquals("သုံးလုံး", first.getDimension());
        assertEquals("Slip # R11 Total :", screen.ListData.get(1).getSlipTotal());
        assertEquals("2,500.00", screen.ListData.get(1).getTotalAmount());
        assertEquals("45", screen.ListData.get(4).getCode());
        assertEquals("Type 1-မနက်", screen.ListData.get(4).getDimension());
        assertEquals(1, screen.ListData.get(6).getViewtype());
        assertEquals("Slip # R1 Total :", screen.ListData.get(6).getSlipTotal());
        assertEquals("1,500.00", screen.ListData.get(6).getTotalAmount());
        // The grand total nets the buy against the sales: 24,200 - 100 = 24,100.
        assertEquals("24,100.00", text(screen, R.id.lblTotal));
        assertEquals("ရောင်း : 24,200.00", text(screen, R.id.lblSalesTotal));
        assertEquals("ဝယ် : -100.00", text(screen, R.id.lblBuyTotal));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lblBuyTotal).getVisibility());

        // a code totals by price, and the buy of 12 stays a buy
        ((EditText) screen.findViewById(R.id.txtCode)).setText("12");
        assertEquals(10, refresh(screen, 10));
        // The same netting on the filtered rows gives 7,300 - 100 = 7,200.
        assertEquals("7,200.00", text(screen, R.id.lblTotal));
        assertEquals("ရောင်း : 7,300.00", text(screen, R.id.lblSalesTotal));
        assertEquals("ဝယ် : -100.00", text(screen, R.id.lblBuyTotal));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lblBuyTotal).getVisibility());

        ((EditText) screen.findViewById(R.id.txtCode)).setText("");
        screen.findViewById(R.id.cboDimension).performClick();
        choose(screen, 4);
        assertEquals(4, refresh(screen, 4));
        assertEquals("2,600.00", text(screen, R.id.lblTotal));
    }

    @Test
    public void anAgentSeesTheirCustomersSlipsOnly() throws Exception {
        g.setUserunkid(2);
        g.setUserType(2);
        frmAdminSalesDetailList screen = open();
        // The customer list has to be loaded before the customer spinner below can offer cust1.
        waitFor(() -> screen.CustomerJSONArray.length() > 0);
        // cust3's slips R3 and R12 are not the agent's
        assertEquals(21, refresh(screen, -1));
        assertEquals("23,600.00", text(screen, R.id.lblTotal));

        screen.findViewById(R.id.cboCustomer).performClick();
        choose(screen, 1);
        assertEquals("cust1", text(screen, R.id.cboCustomer));
        assertEquals(13, refresh(screen, 13));
    }
}
