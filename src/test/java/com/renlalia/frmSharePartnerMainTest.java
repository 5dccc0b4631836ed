package com.renlalia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class frmSharePartnerMainTest extends Backend {

    @Test
    public void launcherOpensAndReadsTheOpenPeriods() throws Exception {
        Globals g = Globals.getInstance();
        g.setUserunkid(1);
        frmSharePartnerMain main = Robolectric.buildActivity(frmSharePartnerMain.class).setup().get();
        waitFor(() -> g.getPeriodD2A() != 0);
        assertEquals(4, g.getPeriodD2A());
        assertEquals(5, g.getPeriodD2B());
        assertEquals(6, g.getPeriodD3());

        main.findViewById(R.id.cardD2ASales).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(frmSharePartnerLedgerList.class.getName(), started.getComponent().getClassName());
        assertEquals("4", started.getStringExtra("PeriodUnkid"));
        assertEquals("1", started.getStringExtra("DimensionUnkid"));
    }
}
