/*
 * Holds process-wide state and sets up shared services when the app starts. onCreate resolves a
 * device id, fills AppConstants, loads the saved AppConfig and preferences, and builds the fixed
 * genre list. It then initialises the image loader, an analytics tracker and push notifications.
 * Other screens read the static appConfig and deviceType and the instance fields genres and
 * streamType, and FrmSplash may replace appConfig with the server's copy.
 */
package com.jalnelix.moviehdbox.ui;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.jalnelix.moviehdbox.R;
import com.jalnelix.moviehdbox.bll.AppConfig;
import com.jalnelix.moviehdbox.bll.Genre;
import com.jalnelix.moviehdbox.utils.AppConstants;
import com.jalnelix.moviehdbox.utils.DeviceInfo;
import com.jalnelix.moviehdbox.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

public class UIApplication extends Application {
    public static int deviceType = 0;
    public static AppConfig appConfig;
    private static GoogleAnalytics analytics = null;
    private static String trackingId = null;

    static {
        // The native library is loaded once, when the class is first initialised and before
        // onCreate; if it is absent, class loading fails with UnsatisfiedLinkError.
        System.loadLibrary("hello-jni");
        trackingId = "UA-00000000-1";
    }

    private Tracker tracker;
    public int  streamType = -1;
    public int pageSize = 89;
    /**
     * Set once in onCreate to a value from 0 to 5.
     */
    public int randomIndex = 0;
    public ArrayList<Genre> genres = new ArrayList<>();
    HashMap<Object, Tracker> trackers = new HashMap<>();
    public boolean showAppLabel;


    /**
     * Must run before any ImageLoader.displayImage call, as the library rejects use before init.
     * It allows 3 low-priority download threads served in FIFO order and a 5 MiB memory cache (5 ×
     * 1024 × 1024). It also sets up a 50 MiB, 500-file disk cache with MD5-named files and keeps
     * one size per image in memory.
     */
    public static void initImageLoader(Context context) {
        // Global image loader setup
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(Thread.MIN_PRIORITY)
                .memoryCacheSize(5242880)
                .diskCacheSize(52428800)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheFileCount(500)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    // Picks the first usable id (IMEI, then Android ID, then subscriber ID), skipping known placeholder values
    public String resolveDeviceId(String deviceId, String androidId, String subId) {
        String RESERVED_DEVICE_IDS = "012345678912345 358809074784002 000000000000000 352005048247251 136511313331331 144155152051115 197640451148124 131101115107912";
        // An id is rejected when it is empty, when it occurs anywhere inside the reserved string,
        // or when it has 5 characters or fewer. For example, deviceId "12345" fails on length, so
        // androidId is returned if it passes the same checks; otherwise subId is tried.
        if (TextUtils.isEmpty(deviceId) || RESERVED_DEVICE_IDS.contains(deviceId) || deviceId.length() <= 5) {
            return (!TextUtils.isEmpty(androidId) && !RESERVED_DEVICE_IDS.contains(androidId) && androidId.length() > 5) ? androidId : (!TextUtils.isEmpty(subId) && !RESERVED_DEVICE_IDS.contains(subId) && subId.length() > 5) ? subId : RESERVED_DEVICE_IDS;
        }
        return deviceId;
    }

    public void loadPreferences(){
        // Both preference methods use the private CONFIG file and the same two keys; missing keys
        // give streamType -1 and showAppLabel false.
        SharedPreferences sharedPref = getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
        streamType = sharedPref.getInt("currentStreamType", -1);
        showAppLabel = sharedPref.getBoolean("CONFIG_APP_16LABEL", false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load.
        MultiDex.install(this);
    }
    /**
     * Appends without clearing; onCreate calls it once. List order sets the positions
     * SearchFragment's genre dialog uses, with All Genres (id "0") at 0.
     */
    public void loadGenres() {
        genres.add(new Genre("All Genres", "0"));
        genres.add(new Genre("Comedy", "10"));
        genres.add(new Genre("Action", "17"));
        genres.add(new Genre("Adventure", "19"));
        genres.add(new Genre("Sci-Fi", "15"));
        genres.add(new Genre("Fantasy", "20"));
        genres.add(new Genre("Music", "30"));
        genres.add(new Genre("Drama", "33"));
        genres.add(new Genre("Romance", "34"));
        genres.add(new Genre("Horror", "44"));
        genres.add(new Genre("Mystery", "46"));
        genres.add(new Genre("Thriller", "53"));
        genres.add(new Genre("Animation", "62"));
        genres.add(new Genre("Family", "63"));
        genres.add(new Genre("Sport", "153"));
        genres.add(new Genre("Crime", "164"));
        genres.add(new Genre("Documentary", "165"));
        genres.add(new Genre("Biography", "166"));
        genres.add(new Genre("Western", "167"));
        genres.add(new Genre("Musical", "168"));
        genres.add(new Genre("History", "170"));
    }
    public void savePreferences(){
        SharedPreferences sharedPref = getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPref.edit();
        ed.putBoolean("CONFIG_APP_16LABEL", showAppLabel);
        ed.putInt("currentStreamType", streamType);
        // commit writes synchronously and returns whether the write succeeded; that result is not
        // checked.
        ed.commit();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log("UIApplication", "onCreate");
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The id is resolved before AppConstants.deviceId is set from it.
        String imei = resolveDeviceId(tm.getDeviceId(),Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID),tm.getSubscriberId());
        Logger.log("UIApplication", "imei ==" + imei);
        UIApplication.deviceType = DeviceInfo.getDeviceType(UIApplication.this);
        randomIndex = new Random().nextInt(6);
        AppConstants.deviceId = imei;
        AppConstants.appVersion = getString(R.string.app_version);
        AppConstants.apiKey = "YOUR_API_KEY";
        AppConstants.apiSecret = "YOUR_API_SECRET";
        // The stored configuration is loaded here, so readers have a value before FrmSplash
        // requests a fresh one.
        appConfig = AppConfig.load(this);

        loadPreferences();
        loadGenres();
        initImageLoader(getApplicationContext());

        analytics = GoogleAnalytics.getInstance(this);
        tracker = analytics.newTracker("UA-00000000-2");
        // The tracker reports uncaught exceptions, collects the advertising id and records
        // activity views automatically.
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);

        //OneSignal
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new UIApplication.OpenedNotificationHandler())
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

    /**
     * Handles taps on push notifications by logging only: the customkey value from the payload's
     * extra data when present, and the button id when a button was pressed. It starts no activity.
     */
    private class OpenedNotificationHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            OSNotificationAction.ActionType actionType = result.action.type;
            JSONObject dataJson = result.notification.payload.additionalData;

            if (dataJson != null) {
                // optString with a null fallback returns null when the key is missing, so the log
                // is skipped.
                String customKey = dataJson.optString("customkey", null);
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
            }

            if (actionType == OSNotificationAction.ActionType.ActionTaken)
                Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);
        }
    }

}
