package com.jalnelix.moviehdbox.helpers;

import android.content.Context;
import android.view.ViewGroup;

/** Stand-in for the ad network's native-ad filler (app side): ads are not rebuilt, so the slot stays empty. */
public class LayoutFiller {
    public static void fill(Context context, ViewGroup container) {
    }
}
