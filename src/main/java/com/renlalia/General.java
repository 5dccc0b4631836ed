/*
 * Static helpers that build text message bodies from JSON rows, play short sound resources, show
 * and hide a progress dialog, and check network connectivity. Message bodies are built line by
 * line with the system line separator, and amounts are formatted by the formatters held in the
 * Globals singleton. The SMS endpoint URL is also built from Globals settings. Each sound has its
 * own static MediaPlayer field, which is replaced on every play. The progress dialog lives in the
 * public static pDialog, so showLoader must run before hideLoader.
 */
package com.renlalia;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class General {

    /**
     * Supplies the SMS server address and port, the unit multiplier and the number formatters used
     * below.
     */
    private static Globals g = Globals.getInstance();
    /**
     * Looked up once when the class loads; getDeviceName reads this device's Bluetooth name from
     * it.
     */
    private static BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
    /**
     * One player per sound, so replaying a sound releases that sound's previous player while
     * different sounds can play at the same time.
     */
    private static MediaPlayer BeepSound;
    private static MediaPlayer KeyPressSound;
    private static MediaPlayer CorrectSound;
    private static MediaPlayer HotSound;
    private static MediaPlayer IncorrectSound;
    private static MediaPlayer NotiSound;
    private static MediaPlayer SaveSound;
    private static MediaPlayer OverSound;
    private static MediaPlayer BlockSound;

    private static General instance;

    /**
     * Overwritten by each showLoader call, so only the most recent dialog stays reachable.
     */
    public static ProgressDialog pDialog;

    /**
     * Reads the address and port from Globals on every call, so a changed setting takes effect on
     * the next call. The URL ends in "?" so that query parameters can be appended directly.
     */
    public static String SMSURL(){
        return "http://"+g.getSMSIPAddress()+":"+ g.getSMSPort()+"/sendsms?";
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized General getInstance() {
        if (instance == null) {
            instance = new General();
        }
        return instance;
    }

    public static String getDeviceName(){
        return myDevice.getName();
    }

    /**
     * Builds a header chosen by type (1 to 5; any other value gives no header line), then the user
     * name and the voucher id in parentheses. One "code-price" line follows per row, then the
     * total of the rows' amounts, then a balance line with no trailing separator if the balance is
     * nonzero.
     */
    public static String PrepareSMSForVoucher(int type, String username, String vid, JSONArray data, double balance){
        String body = "";
        String breakcode = "";
        double totalAmt = 0.00;
        for (int i = 0; i<data.length(); i++){
            try{
                JSONObject c = data.getJSONObject(i);
                double nAmt  = Double.parseDouble(c.getString("amount"));
                String code = "";
                // Types below 3 take their display text from D2Utility.GetDesc. Higher types print
                // the code as is, except that a bare "T" is spelled "TRI".
                if(type<3){
                    code = D2Utility.GetDesc(c.getString("code"));
                }else{
                    code = c.getString("code");
                    if(code.equals("T")){ code = "TRI";}
                }
                // The line is appended before the amount is added and only if every field reads. A
                // row with a non-numeric amount or a missing code or price is therefore skipped
                // entirely and never counted; amounts "100" and "200" give a formatted T=300.
                breakcode += code + "-" + c.getString("price") + System.getProperty("line.separator");
                totalAmt =totalAmt + nAmt;
            }catch (Exception e){}
        }

        if(type == 1){
            body = "M2D" + System.getProperty("line.separator");
        }else if(type == 2){
            body = "E2D" + System.getProperty("line.separator");
        }else if(type == 3){
            body = "3D" + System.getProperty("line.separator");
        }else if(type == 4){
            body = "3DLF" + System.getProperty("line.separator");
        }else if(type == 5){
            body = "3DTPT" + System.getProperty("line.separator");
        }

        body = body + username + System.getProperty("line.separator");
        body = body + "V(" + vid + ")" + System.getProperty("line.separator");
        body = body + breakcode;
        body = body + "T=" + g.formatter.format(totalAmt) + System.getProperty("line.separator");
        if(balance!=0){
            body = body + "BAL:" + g.formatter.format(balance);
        }

        return body;
    }

    /**
     * Summarises code and amount rows under a header for types 1 to 3, followed by the user name,
     * the current time, the view name and each row as "code-amount". The largest amount, the break
     * time and the total come last.
     */
    public static String getBreakSMSData(int type, String username, int viewMode, JSONArray data){
        // Uses a 12-hour clock with an AM/PM marker, in the device's default locale.
        String formattedDate = new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(new Date());
        String breakcode = "";
        String topcode = "";
        double maxVal = 0.00;
        double totalAmt = 0.00;
        for (int i = 0; i<data.length(); i++){
            try{
                JSONObject c = data.getJSONObject(i);
                double nAmt  = Double.parseDouble(c.getString("amount"));
                // In view mode 1, each amount is multiplied by the Globals unit before it enters
                // the maximum and the total. The row line still prints the raw amount string.
                if(viewMode==1){
                    nAmt = nAmt * g.getUNIT();
                }
                breakcode += c.getString("code") + "-" + c.getString("amount") + System.getProperty("line.separator");
                totalAmt =totalAmt + nAmt;
                if(maxVal<nAmt){
                    topcode = c.getString("code");
                    maxVal = nAmt;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        double breaktime = 0.00;
        // Requiring a positive maximum avoids a division by zero when there are no rows or no
        // amount is above zero; the break time then stays 0. For example, amounts 100, 300 and 200
        // give a total of 600, a maximum of 300 and a break time of 2.
        if(maxVal>0) {
            breaktime = Math.round(totalAmt / maxVal);
        }

        String body = "";
        if(type == 1){
            body = "M2D" + System.getProperty("line.separator");
        }else if(type == 2){
            body = "E2D" + System.getProperty("line.separator");
        }else if(type == 3){
            body = "3D" + System.getProperty("line.separator");
        }

        body = body + username + System.getProperty("line.separator");
        body = body + formattedDate + System.getProperty("line.separator");
        if(viewMode==1) {
            body = body + "Cash View" + System.getProperty("line.separator");
        }else{
            body = body + "Unit View" + System.getProperty("line.separator");
        }
        // The "#" marks set the row list apart from the summary lines that follow it.
        body = body + "#" + breakcode;
        // The maximum, then the break time: the total over the maximum, rounded.
        body = body + "#" + g.formatter.format (maxVal) + System.getProperty("line.separator");
        body = body + g.nodecimalformatter.format (breaktime) + System.getProperty("line.separator");
        body = body + "Total : " + g.formatter.format (totalAmt) + System.getProperty("line.separator");

        return body;
    }

    /**
     * The last player is released, then a new one is created and replaces the static field.
     * MediaPlayer.create returns null if the resource cannot be prepared; the resulting exception
     * is caught and logged, and no sound plays. The other Play methods follow the same pattern.
     */
    public static void PlayBeepSound(Context context){
        if (BeepSound != null) BeepSound.release();
        BeepSound = MediaPlayer.create(context, R.raw.beep01);
        try
        {
            if(BeepSound.isPlaying())
            {
                BeepSound.stop();
                BeepSound.release();
            }

            BeepSound.start();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void PlayKeyPressSound(Context context){
        if (KeyPressSound != null) KeyPressSound.release();
        KeyPressSound = MediaPlayer.create(context, R.raw.keypress);
        try
        {
            if(KeyPressSound.isPlaying())
            {
                KeyPressSound.stop();
                KeyPressSound.release();
            }

            KeyPressSound.start();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void PlayCorrectSound(Context context){
        if (CorrectSound != null) CorrectSound.release();
        CorrectSound = MediaPlayer.create(context, R.raw.correct);
        try
        {
            if(CorrectSound.isPlaying())
            {
                CorrectSound.stop();
                CorrectSound.release();
            }

            CorrectSound.start();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void PlayBlockSound(Context context){
        if (BlockSound != null) BlockSound.release();
        BlockSound = MediaPlayer.create(context, R.raw.block);
        try
        {
            if(BlockSound.isPlaying())
            {
                BlockSound.stop();
                BlockSound.release();
            }

            BlockSound.start();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void PlayIncorrectSound(Context context){
        if (IncorrectSound != null) IncorrectSound.release();
        IncorrectSound = MediaPlayer.create(context, R.raw.incorrect);
        try
        {
            if(IncorrectSound.isPlaying())
            {
                IncorrectSound.stop();
                IncorrectSound.release();
            }

            IncorrectSound.start();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void PlayNotiSound(Context context){
        if (NotiSound != null) NotiSound.release();
        NotiSound = MediaPlayer.create(context, R.raw.noti);
        try
        {
            if(NotiSound.isPlaying())
            {
                NotiSound.stop();
                NotiSound.release();
            }

            NotiSound.start();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void PlaySaveSound(Context context){
        if (SaveSound != null) SaveSound.release();
        SaveSound = MediaPlayer.create(context, R.raw.save);
        try
        {
            if(SaveSound.isPlaying())
            {
                SaveSound.stop();
                SaveSound.release();
            }

            SaveSound.start();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void PlayOverSound(Context context){
        if (OverSound != null) OverSound.release();
        OverSound = MediaPlayer.create(context, R.raw.over);
        try
        {
            if(OverSound.isPlaying())
            {
                OverSound.stop();
                OverSound.release();
            }

            OverSound.start();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void PlayHotSound(Context context){
        if (HotSound != null) HotSound.release();
        HotSound = MediaPlayer.create(context, R.raw.hot);
        try
        {
            if(HotSound.isPlaying())
            {
                HotSound.stop();
                HotSound.release();
            }

            HotSound.start();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new dialog on each call and stores it in pDialog. Because it cannot be cancelled
     * by the user, it stays up until hideLoader runs.
     */
    public static void showLoader(Context context){
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Loading Data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Requires an earlier showLoader call, since pDialog starts null; only the dialog from the
     * latest call is dismissed.
     */
    public static void hideLoader(){
        pDialog.dismiss();
    }

    /**
     * Returns true only if a network whose type name is "WIFI" or "MOBILE" (ignoring case) is
     * connected. Other network types are ignored.
     */
    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        // Every network reported is checked and the flags only ever turn on, so one connected WIFI
        // or MOBILE network is enough for a true result.
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }
        return haveConnectedWifi || haveConnectedMobile;

    }

}
