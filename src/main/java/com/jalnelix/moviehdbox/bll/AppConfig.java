/*
 * Holds the server's status value and persists it. apply writes it to the private CONFIG
 * preferences under configStatus, and load reads it back, giving 0 before anything was applied.
 * apply ignores a null config, which is what parseAppConfig returns for unreadable text, so a
 * failed fetch keeps the last stored status.
 */
package com.jalnelix.moviehdbox.bll;

import android.content.Context;

import com.jalnelix.moviehdbox.ui.UIApplication;

/**
 * The server's config (the version response). The last one applied is kept in preferences.
 */
public class AppConfig {
    public int status;

    public static AppConfig load(Context context) {
        AppConfig config = new AppConfig();
        config.status = context.getSharedPreferences("CONFIG", Context.MODE_PRIVATE).getInt("configStatus", 0);
        return config;
    }

    public static void apply(AppConfig config, UIApplication app) {
        if (config == null)
            return;
        // commit writes synchronously, so a load right after this sees the new value.
        app.getSharedPreferences("CONFIG", Context.MODE_PRIVATE).edit().putInt("configStatus", config.status).commit();
    }
}
