package com.jalnelix.moviehdbox.helpers;

import android.content.Context;

/** Stand-in for the ad network's interstitial hooks (app side): ads are not rebuilt, so these do nothing. */
public class PlayerHelper {
    public static void handleAction(Context context) {
    }

    public static void update(Context context) {
    }

    public static void release(Context context) {
    }

    public static void init(Context context) {
    }
}
