package com.jalnelix.moviehdbox.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the ad network's set-up hook (app side): ads are not rebuilt, so it does nothing. */
public class SetupHelper {
    public static void setup(Context context, SharedPreferences settings) {
    }
}
