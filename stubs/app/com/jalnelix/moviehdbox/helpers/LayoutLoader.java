package com.jalnelix.moviehdbox.helpers;

import android.content.Context;
import android.view.ViewGroup;

/** Stand-in for the ad network's banner loader (app side): ads are not rebuilt, so the slot stays empty. */
public class LayoutLoader {
    public static void load(Context context, ViewGroup container) {
    }
}
