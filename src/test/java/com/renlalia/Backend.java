package com.renlalia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Base of the screen tests: a fresh backend stand-in (stubs/backend.js) for each test class, and
 * a bounded wait for its answers on the main looper.
 */
public abstract class Backend {
    private static Process server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new ProcessBuilder("node", "stubs/backend.js").redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        if (line == null || !line.startsWith("backend stand-in on")) {
            throw new IllegalStateException("backend stand-in did not start: " + line);
        }
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        server.destroy();
        server.waitFor();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out waiting for the backend");
    }

    /** Today plus offset days, as the screens' date fields show it. */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
    }

    /** Asks the stand-in directly, to read back what a screen saved. */
    static JSONObject post(String endpoint, String body) throws Exception {
        String base = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        HttpURLConnection http = (HttpURLConnection) new URL(base + endpoint).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(new JSONObject(body).toString().getBytes(StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = http.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Runs the frmBrowser the screen opened last, taps a row and hands its answer back. */
    static void choose(Activity screen, int position) {
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        frmBrowser browser = Robolectric.buildActivity(frmBrowser.class, started.intent).setup().get();
        ListView list = browser.findViewById(R.id.lvList);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadow.receiveResult(started.intent, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
