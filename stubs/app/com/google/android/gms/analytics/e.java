package com.google.android.gms.analytics;

import android.content.Context;

/** Stand-in for the analytics service (app side): nothing is sent; it hands out one tracker per tracking id. */
public class e {
    private static e instance;
    private final java.util.HashMap<String, i> trackers = new java.util.HashMap<>();

    public static synchronized e a(Context context) {
        if (instance == null)
            instance = new e();
        return instance;
    }

    public synchronized i a(String trackingId) {
        if (!trackers.containsKey(trackingId))
            trackers.put(trackingId, new i());
        return trackers.get(trackingId);
    }
}
