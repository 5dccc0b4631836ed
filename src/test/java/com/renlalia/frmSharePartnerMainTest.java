/*
 * Tests the share-partner menu. On opening it loads the open period ids into Globals, and its
 * cards open the ledger and the settings screen. It also reloads the periods on a timer over
 * mobile data, and logs out through a double back press or the exit card. The setup method opens
 * the menu as user 1 in Unicode and waits until the 3D period is set, so each test starts with the
 * periods loaded. The teardown method restores Unicode, because the settings test switches the
 * shared singleton to Zawgyi.
 */
package com.renlalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.security.Permission;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class frmSharePartnerMainTest extends Backend {
    private final Globals g = Globals.getInstance();
    /**
     * Rebuilt before every test, so no test sees another's started intents or back presses.
     */
    private frmSharePartnerMain main;

    @Before
    public void openMenu() throws Exception {
        g.setUserunkid(1);
        g.setUserLanguage("Unicode");
        main = Robolectric.buildActivity(frmSharePartnerMain.class).setup().get();
        // The 3D period stands in as the signal that the load has landed; the first test checks
        // all three values.
        waitFor(() -> g.getPeriodD3() != 0);
    }

    @After
    public void unicodeAgain() {
        g.setUserLanguage("Unicode");
    }

    @Test
    public void theOpenPeriodsLandInGlobals() {
        assertEquals(4, g.getPeriodD2A());
        assertEquals(5, g.getPeriodD2B());
        assertEquals(6, g.getPeriodD3());
    }

    @Test
    public void aCardOpensTheLedgerOverListOfItsPeriod() throws Exception {
        main.findViewById(R.id.cardD2ASales).performClick();
        // Robolectric records the intent without starting the activity, and this call removes it
        // from the queue.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(frmSharePartnerLedgerList.class.getName(), started.getComponent().getClassName());
        // The extras carry the ids the menu stored in Globals: period 4 from D2A, and dimension 1.
        assertEquals("4", started.getStringExtra("PeriodUnkid"));
        assertEquals("1", started.getStringExtra("DimensionUnkid"));

        frmSharePartnerLedgerList ledger = Robolectric.buildActivity(frmSharePartnerLedgerList.class, started).setup().get();
        TextView total = ledger.findViewById(R.id.txtTotal);
        waitFor(() -> total.getText().length() > 0);
        // seeded sales of period 4 less the limit of 5,000: code 12 sold 6,500, code 56 5,200
        assertEquals("Total : 1,700.00", total.getText().toString());
        RecyclerView list = ledger.findViewById(R.id.rvList);
        assertEquals(2, list.getAdapter().getItemCount());
        // setup() laid out the RecyclerView, so its child views exist, and code 12 comes first.
        assertEquals("12", ((TextView) list.getChildAt(0).findViewById(R.id.txtCode)).getText().toString());
        assertEquals("1,500.00", ((TextView) list.getChildAt(0).findViewById(R.id.txtAmount)).getText().toString());
        assertEquals("200.00", ((TextView) list.getChildAt(1).findViewById(R.id.txtAmount)).getText().toString());

        main.findViewById(R.id.cardD3Sales).performClick();
        // The first intent was already taken from the queue, so this call returns the one the D3
        // card started.
        started = shadowOf(main).getNextStartedActivity();
        assertEquals("6", started.getStringExtra("PeriodUnkid"));
        assertEquals("3", started.getStringExtra("DimensionUnkid"));
    }

    @Test
    public void theSettingChangesTheSpellingOfTheNextScreen() {
        main.findViewById(R.id.cardSetting).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(frmSettingForSharePartner.class.getName(), started.getComponent().getClassName());

        frmSettingForSharePartner setting = Robolectric.buildActivity(frmSettingForSharePartner.class, started).setup().get();
        setting.findViewById(R.id.rdoZawgyi).performClick();
        setting.findViewById(R.id.btnSave).performClick();
        // Saving finishes at once, with no wait, and writes the language straight into Globals.
        assertTrue(setting.isFinishing());
        assertEquals("Zawgyi", g.getUserLanguage());

        // A fresh menu reads the language when it is created, so its label uses the Zawgyi
        // spelling.
        frmSharePartnerMain next = Robolectric.buildActivity(frmSharePartnerMain.class).setup().get();
        assertEquals("2D \u1019\u1014\u1000\u1039\u1015\u102f\u102d\u1004\u1039\u1038",
                ((TextView) next.findViewById(R.id.lblD2ASales)).getText().toString());
    }

    @Test
    public void thePeriodsAreReadAgainEveryThirtySecondsOnMobileData() throws Exception {
        // Robolectric's networks (mobile connected, Wi-Fi not) lack the type names a device gives
        ConnectivityManager network = (ConnectivityManager) main.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets each network's type name by reflection, Wi-Fi to WIFI and every other network to
        // MOBILE, so code that compares type names sees mobile data.
        for (NetworkInfo info : network.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        // The timed reload is expected only when the active network is mobile.
        assertTrue(network.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE);

        // Zeroing D2A means a non-zero value afterwards can only come from the timed reload.
        g.setPeriodD2A(0);
        // Advancing the main looper's clock by 31 seconds runs work scheduled 30 seconds ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        waitFor(() -> g.getPeriodD2A() != 0);
        assertEquals(4, g.getPeriodD2A());
    }

    @Test
    public void backTwiceLogsOutAndEnds() throws Exception {
        main.onBackPressed();
        // The first back press leaves the menu open, and only the second one logs out.
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        assertLogoutEndsTheApp();
    }

    @Test
    public void theExitCardLogsOutAndEnds() throws Exception {
        main.findViewById(R.id.CardViewExit).performClick();
        assertLogoutEndsTheApp();
    }

    /** The backend's Success to updateLogoutStatus ends the process: trapped here. */
    private void assertLogoutEndsTheApp() throws Exception {
        assertTrue(main.isFinishing());
        // Allowing every permission leaves only checkExit in effect, so a call to System.exit
        // throws instead of ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status goes into the message, so a call to exit(0) can be told apart from
                // other codes.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The condition never holds, so the wait keeps running pending work until the logout's
            // exit throws out of it; if the wait returns instead, fail reports it.
            waitFor(() -> false);
            fail("the app did not end");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Removed in finally so that later tests and the runner can exit normally.
            System.setSecurityManager(null);
        }
    }
}
