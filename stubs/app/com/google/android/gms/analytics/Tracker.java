/*
 * Enable calls just record flags; real Tracker alters reporting.
 */
package com.google.android.gms.analytics;

/** Stand-in for an analytics tracker (app side): keeps the features the app enables; nothing is sent. */
public class Tracker {
    public boolean exceptionReporting, advertisingIdCollection, autoActivityTracking;

    public void enableExceptionReporting(boolean enabled) {
        exceptionReporting = enabled;
    }

    public void enableAutoActivityTracking(boolean enabled) {
        autoActivityTracking = enabled;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }
}
