package com.renlalia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * frmResultDetailListAdmin and frmResultList: rows and totals the stand-in computes from the
 * seeded sales, commissions and lucky numbers (payout 80 for 2D, 500 for 3D, 10 for tut).
 */
@RunWith(RobolectricTestRunner.class)
public class ResultListTest extends Backend {
    private final Globals g = Globals.getInstance();

    @After
    public void adminAgain() {
        g.setUserType(1);
        Globals.FormType = 0;
    }

    private static int rows(RecyclerView list) {
        // -1 before any adapter is set; any value from 0 up means the first answer has been shown.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private frmResultDetailListAdmin openDetail() throws Exception {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        // The intent dates use yyyy-MM-dd, unlike the dd/MM/yyyy the on-screen date fields hold.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        Intent intent = new Intent().putExtra("UserUnkid", "0").putExtra("UserName", "All")
                .putExtra("FromDate", yesterday).putExtra("ToDate", yesterday).putExtra("DimensionUnkid", "0");
        frmResultDetailListAdmin screen = Robolectric.buildActivity(frmResultDetailListAdmin.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvList);
        waitFor(() -> rows(list) >= 0);
        return screen;
    }

    @Test
    public void theAdminSeesEveryCustomersResultAndANegativeTotalInRed() throws Exception {
        g.setUserunkid(1);
        frmResultDetailListAdmin screen = openDetail();
        // Six rows, one for each customer and period with results yesterday.
        assertEquals(6, rows(screen.findViewById(R.id.rvList)));
        // cust1 in period 1: sales 1,500 - commission 150 - 1,000 on 45 x 80
        ResultListItem first = screen.ResultListData.get(0);
        assertEquals("cust1", first.getUsername());
        // Net is 1,500 - 150 = 1,350, the win is 1,000 x 80 = 80,000, and the balance is 1,350 -
        // 80,000 = -78,650.
        assertEquals("-78,650.00", first.getBalance());
        assertEquals("1,350.00", first.getNetSalesAmount());
        TextView total = screen.findViewById(R.id.txtTotal);
        // The total is shown without decimals, and in red because it is negative.
        assertEquals("Total  : -161,635", total.getText().toString());
        assertEquals(Color.parseColor("#FF0000"), total.getCurrentTextColor());
    }

    @Test
    public void anAgentSeesTheirCustomersOrTheAdminListWithTheSignTurned() throws Exception {
        g.setUserunkid(2);
        g.setUserType(2);
        frmResultDetailListAdmin own = openDetail();
        // The agent sees only their own customers' five rows, with a different total.
        assertEquals(5, rows(own.findViewById(R.id.rvList)));
        assertEquals("Total  : -162,015", ((TextView) own.findViewById(R.id.txtTotal)).getText().toString());

        // FormType 1 shows the admin's list with the sign turned: the same amount as the admin's
        // total, but positive and in blue.
        Globals.FormType = 1;
        TextView total = openDetail().findViewById(R.id.txtTotal);
        assertEquals("Total  : 161,635", total.getText().toString());
        assertEquals(Color.parseColor("#0000FF"), total.getCurrentTextColor());
    }

    @Test
    public void aCustomerSeesTheirResultsByDimension() throws Exception {
        g.setUserunkid(3);
        frmResultList screen = Robolectric.buildActivity(frmResultList.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.RecyclerResultList);
        TextView total = screen.findViewById(R.id.txtTotal);
        ((TextView) screen.findViewById(R.id.txtFromDate)).setText(Backend.day(-1));
        screen.findViewById(R.id.btnRefresh).performClick();
        waitFor(() -> rows(list) >= 0);
        // periods 1, 2, 3 (yesterday) and 4 (today); the balances are shown turned
        assertEquals(4, rows(list));
        // The customer's total is turned too, prefixed with (+) and shown in blue.
        assertEquals("Total : (+)139,225.00", total.getText().toString());
        assertEquals(Color.parseColor("#0000FF"), total.getCurrentTextColor());
        // The sales line holds two formatted amounts, the second in brackets.
        assertEquals("ရောင်း : 9,750.00(1,300.00)", ((TextView) screen.findViewById(R.id.txtTotalSales)).getText().toString());

        View periodType = screen.findViewById(R.id.cboPeriodType);
        // The period-type picker stays hidden until a dimension with periods is chosen: browser
        // row 2 shows it, and row 4 hides it again.
        assertEquals(View.INVISIBLE, periodType.getVisibility());
        screen.findViewById(R.id.cboDimension).performClick();
        choose(screen, 2);
        assertEquals(View.VISIBLE, periodType.getVisibility());
        screen.findViewById(R.id.btnRefresh).performClick();
        waitFor(() -> rows(list) == 2);
        assertEquals("Total : (+)72,350.00", total.getText().toString());

        screen.findViewById(R.id.cboDimension).performClick();
        choose(screen, 4);
        assertEquals(View.INVISIBLE, periodType.getVisibility());
        screen.findViewById(R.id.btnRefresh).performClick();
        waitFor(() -> rows(list) == 1);
        // Row 4 leaves one 3D row, whose lucky number 123 carries a T amount of 200.00.
        assertEquals("Total : (+)51,685.00", total.getText().toString());
        assertEquals("123", screen.ResultListData.get(0).getLuckyNo());
        assertEquals("200.00", screen.ResultListData.get(0).getTAmount());
    }
}
