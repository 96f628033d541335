package com.jirbo.adcolony;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's entry point (an ad service, not rebuilt): it keeps each zone's status
 * and tells the availability listeners when a configured zone becomes active.
 */
public class dq {
    private static final Map<String, String> zoneStatus = new HashMap<String, String>();
    private static final ArrayList<dw> listeners = new ArrayList<dw>();
    private static String creativeId;
    private static boolean configured;

    /**
     * Configures the SDK, replacing any earlier configuration: each zone loads, then turns active
     * on the main thread.
     */
    public static void a(Activity activity, String options, String appId, final String... zones) {
        Log.d("AdSdk", "configure " + appId + " " + options);
        configured = true;
        zoneStatus.clear();
        for (String zone : zones) {
            zoneStatus.put(zone, "loading");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                for (String zone : zones) {
                    zoneStatus.put(zone, "active");
                    for (dw listener : new ArrayList<dw>(listeners)) {
                        listener.a(true, zone);
                    }
                }
            }
        });
    }

    /** Adds an availability listener, once. */
    public static void a(dw listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The zone's status: "unknown" for a zone never configured. */
    public static String c(String zone) {
        String status = zoneStatus.get(zone);
        return status == null ? "unknown" : status;
    }

    /** Sets the creative id to preview. */
    public static void d(String id) {
        creativeId = id;
    }

    /** The creative id to preview, null before one is set. */
    public static String f() {
        return creativeId;
    }

    public static boolean b() {
        return configured;
    }

    /** Pause. */
    public static void d() {
        Log.d("AdSdk", "pause");
    }

    /** Resume. */
    public static void a(Activity activity) {
        Log.d("AdSdk", "resume " + activity);
    }

    /** Whether the device is a tablet: a smallest width of 600 dp or more. */
    public static boolean c() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
