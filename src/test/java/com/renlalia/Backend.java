package com.renlalia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;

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
}
