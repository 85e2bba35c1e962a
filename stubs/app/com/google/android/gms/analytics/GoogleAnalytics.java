/*
 * Ignores the context, which the real getInstance uses to reach the application.
 */
package com.google.android.gms.analytics;

import android.content.Context;

/** Stand-in for the analytics service (app side): nothing is sent; it hands out one tracker per tracking id. */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final java.util.HashMap<String, Tracker> trackers = new java.util.HashMap<>();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new GoogleAnalytics();
        return instance;
    }

    public synchronized Tracker newTracker(String trackingId) {
        if (!trackers.containsKey(trackingId))
            trackers.put(trackingId, new Tracker());
        return trackers.get(trackingId);
    }
}
