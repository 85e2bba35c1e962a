package com.google.android.gms.analytics;

/** Stand-in for an analytics tracker (app side): keeps the features the app enables; nothing is sent. */
public class i {
    public boolean exceptionReporting, advertisingIdCollection, autoActivityTracking;

    public void a(boolean enabled) {
        exceptionReporting = enabled;
    }

    public void b(boolean enabled) {
        autoActivityTracking = enabled;
    }

    public void c(boolean enabled) {
        advertisingIdCollection = enabled;
    }
}
