/*
 * Public statics for the device id, app version and API credentials, plus helpers that size the
 * movie grid from the configuration and screen.
 */
package com.jalnelix.moviehdbox.utils;

import android.content.Context;
import android.content.res.Configuration;

public class AppConstants {
    public static String deviceId;
    public static String appVersion;
    public static String apiKey;
    public static String apiSecret;

    /** Grid columns: more in landscape, more on a tablet. */
    public static int getColumnCount(Configuration configuration, Context context) {
        // Worked example: a phone gets 3 columns in portrait and 5 in landscape; a tablet adds 2
        // to either, giving 5 or 7.
        int columns = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ? 5 : 3;
        return DeviceInfo.getDeviceType(context) == DeviceInfo.TABLET ? columns + 2 : columns;
    }

    /** Grid spacing in px: 8 dp. */
    public static int getSpacing(Configuration configuration, Context context) {
        // Worked example: a density of 2.0 gives 16 px and a density of 1.5 gives 12 px.
        return Math.round(8 * context.getResources().getDisplayMetrics().density);
    }
}
