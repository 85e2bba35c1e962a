/*
 * Classifies the device as PHONE or TABLET by its screen size bucket.
 */
package com.jalnelix.moviehdbox.utils;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceInfo {
    public static final int PHONE = 0;
    public static final int TABLET = 1;

    /** A tablet has a large or larger screen. */
    public static int getDeviceType(Context context) {
        // Masking keeps only the size bits of screenLayout. Large and xlarge count as TABLET;
        // small, normal and undefined count as PHONE.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? TABLET : PHONE;
    }
}
