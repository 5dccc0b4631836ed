/*
 * Keeps one Volley RequestQueue for the whole process, created the first time getInstance is
 * called. The queue is built on the application context, so no activity is kept alive by it. The
 * first caller's context decides how it is built, and later contexts are ignored.
 */
package com.renlalia;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley queue of the app, built on the application context.
 */
public class SingletonRequestQueue {

    private static SingletonRequestQueue instance;
    private final RequestQueue requestQueue;

    private SingletonRequestQueue(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so that two threads calling at the same time cannot each build a queue.
     */
    public static synchronized SingletonRequestQueue getInstance(Context context) {
        if (instance == null) {
            instance = new SingletonRequestQueue(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
