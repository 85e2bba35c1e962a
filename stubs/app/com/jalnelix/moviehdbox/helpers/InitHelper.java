package com.jalnelix.moviehdbox.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the ad network's start-up hook (app side): ads are not rebuilt, so it does nothing. */
public class InitHelper {
    public static void init(Context context, SharedPreferences settings) {
    }
}
