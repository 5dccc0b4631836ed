/*
 * Checks General's SMS text builders and its beep playback under Robolectric. Messages are joined
 * with the platform line separator, so the expected strings are built from NL. The break message
 * scales some amounts by Globals UNIT, and @After resets UNIT to 1 so a changed unit cannot leak
 * into other tests.
 */
package com.renlalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GeneralTest {
    private static final String NL = System.getProperty("line.separator");

    @After
    public void oneUnit() {
        Globals.getInstance().setUNIT(1);
    }

    @Test
    public void voucherListsEachReadableRowAndTotalsTheAmounts() throws Exception {
        // The middle row's amount is not a number, so that row is left out of both the lines and
        // the total: 1,900 + 20 = 1,920.00.
        JSONArray rows = new JSONArray("[{code:'5A',price:'100',amount:'1900'},{code:'12',price:'50',amount:'x'},"
                + "{code:'07',price:'20',amount:'20'}]");
        // Type 1 gives the M2D header, then the customer, V(ref), one code-price line per row
        // using the D2 description, the total, and the balance.
        assertEquals("M2D" + NL + "cust1" + NL + "V(R8)" + NL + "5အပါ-100" + NL + "07-20" + NL + "T=1,920.00" + NL
                + "BAL:500.50", General.PrepareSMSForVoucher(1, "cust1", "R8", rows, 500.5));

        JSONArray d3 = new JSONArray("[{code:'T',price:'10',amount:'100'},{code:'123',price:'5',amount:'5'}]");
        // Type 3 uses D3 descriptions; with a zero balance there is no BAL line, and the text ends
        // with a separator.
        assertEquals("3D" + NL + "cust2" + NL + "V(R9)" + NL + "TRI-10" + NL + "123-5" + NL + "T=105.00" + NL,
                General.PrepareSMSForVoucher(3, "cust2", "R9", d3, 0));
        // Types 4 and 5 have their own headers, while type 6 starts straight with the customer.
        assertTrue(General.PrepareSMSForVoucher(4, "c", "1", d3, 0).startsWith("3DLF" + NL));
        assertTrue(General.PrepareSMSForVoucher(5, "c", "1", d3, 0).startsWith("3DTPT" + NL));
        assertTrue(General.PrepareSMSForVoucher(6, "c", "1", d3, 0).startsWith("c" + NL));
    }

    @Test
    public void breakMessageFindsTheLargestAmount() throws Exception {
        // The last row has no amount.
        JSONArray rows = new JSONArray("[{code:'12',amount:'300'},{code:'34',amount:'500'},{code:'56',amount:'500'},"
                + "{code:'78'}]");
        // A limit of -1 keeps the empty string after the final separator, so the check can see
        // that the text ends there.
        String[] unit = General.getBreakSMSData(1, "cust1", 0, rows).split(NL, -1);
        assertEquals("M2D", unit[0]);
        assertEquals("cust1", unit[1]);
        assertTrue(unit[2], unit[2].matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d (AM|PM)"));
        // The row without an amount is left out, giving 3 rows and 300 + 500 + 500 = 1,300; the
        // line marked # after the rows holds the largest amount, 500.
        String[] rest = {"Unit View", "#12-300", "34-500", "56-500", "#500.00", "3", "Total : 1,300.00", ""};
        for (int i = 0; i < rest.length; i++) assertEquals(rest[i], unit[3 + i]);

        Globals.getInstance().setUNIT(100);
        // With UNIT 100 and the cash view, the largest amount and the total are multiplied (500 x
        // 100 = 50,000 and 1,300 x 100 = 130,000), but the row lines are not.
        String[] cash = General.getBreakSMSData(3, "cust1", 1, rows).split(NL, -1);
        assertEquals("3D", cash[0]);
        String[] cashRest = {"Cash View", "#12-300", "34-500", "56-500", "#50,000.00", "3", "Total : 130,000.00", ""};
        for (int i = 0; i < cashRest.length; i++) assertEquals(cashRest[i], cash[3 + i]);
    }

    @Test
    public void aSoundPlayedAgainReleasesTheLastPlayer() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every source gets a 100 ms duration so the shadow player can prepare and start; the
        // listener records each player as it is created.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        General.PlayBeepSound(RuntimeEnvironment.getApplication());
        General.PlayBeepSound(RuntimeEnvironment.getApplication());
        assertEquals(2, players.size());
        // The first player has ended by the time the second plays.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
    }
}
