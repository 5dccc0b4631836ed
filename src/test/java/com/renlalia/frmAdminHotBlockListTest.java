package com.renlalia;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class frmAdminHotBlockListTest extends Backend {

    private static frmAdminHotBlockList open(String hbtype) throws Exception {
        Intent intent = new Intent().putExtra("HBType", hbtype).putExtra("DimensionUnkid", "1")
                .putExtra("PeriodUnkid", "4").putExtra("PeriodType", "1");
        frmAdminHotBlockList screen = Robolectric.buildActivity(frmAdminHotBlockList.class, intent).setup().get();
        // The total text stays empty until the first list answer is shown, so a non-empty total
        // marks the end of the load.
        waitFor(() -> total(screen).length() > 0);
        return screen;
    }

    private static String total(frmAdminHotBlockList screen) {
        return ((TextView) screen.findViewById(R.id.txtTotal)).getText().toString();
    }

    private static void add(frmAdminHotBlockList screen, String code) {
        ((EditText) screen.findViewById(R.id.txtCode)).setText(code);
        screen.findViewById(R.id.btnSave).performClick();
    }

    @Test
    public void hotCodesAreListedAddedAndDeletedAfterTheConfirmation() throws Exception {
        frmAdminHotBlockList screen = open("1");
        RecyclerView list = screen.findViewById(R.id.rvList);
        // code 12 sold 6,500 in period 4
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Total : 6,500.00", total(screen));

        add(screen, "345");
        // Only one of the two entries is saved, since the list grows from 1 to 2 rows: 34 is kept
        // and 345 is not.
        add(screen, "34");
        // 34's sales of 1,000 raise the total from 6,500 to 7,500.
        waitFor(() -> total(screen).equals("Total : 7,500.00"));
        assertEquals(2, list.getAdapter().getItemCount());
        // The code field is cleared after a save.
        assertEquals("", ((EditText) screen.findViewById(R.id.txtCode)).getText().toString());
        assertEquals(2, post("/admin/getRefListForAdminForAn", "{hbtype:'1',period:'4',periodtype:'1',dimension:'1'}")
                .getJSONArray("Data").length());

        list.getChildAt(1).findViewById(R.id.btnDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The message quotes the code with a space on each side inside the brackets.
        assertEquals("Do you want to delete this code( 34 ) ?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> total(screen).equals("Total : 6,500.00"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void blockCodesGoThroughTheBlockEndpoints() throws Exception {
        frmAdminHotBlockList screen = open("2");
        RecyclerView list = screen.findViewById(R.id.rvList);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("99", ((TextView) list.getChildAt(0).findViewById(R.id.txtCode)).getText().toString());
        // Block code 99 has no sales in this period, so the total is 0.00.
        assertEquals("Total : 0.00", total(screen));

        add(screen, "56");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // 56's sales of 5,200 make up the whole total.
        assertEquals("Total : 5,200.00", total(screen));
        assertEquals(2, post("/admin/getRefListForAdminForAn", "{hbtype:'2',period:'4',periodtype:'1',dimension:'1'}")
                .getJSONArray("Data").length());

        list.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button kept row 0 (code 99), so the second tap targets the same row and the
        // positive button deletes it, leaving 56.
        list.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("56", ((TextView) list.getChildAt(0).findViewById(R.id.txtCode)).getText().toString());
    }
}
