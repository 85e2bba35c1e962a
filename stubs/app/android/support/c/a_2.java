package android.support.c;

import android.content.Context;

/** Stand-in for the multidex installer (app side): the app runs from one class path, so there is nothing to install. */
public class a_2 {
    public static void a(Context context) {
    }
}
