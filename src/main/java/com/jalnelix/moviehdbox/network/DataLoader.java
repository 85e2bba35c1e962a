/*
 * Fetches URLs one at a time. load records the current generation, queues the fetch on a single
 * shared background thread, and posts the result back to the main looper. The listener then runs
 * only if cancel() was not called in between. cancel() just bumps generation, so queued fetches
 * still run but their results are dropped. One instance is shared through getInstance.
 */
package com.jalnelix.moviehdbox.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalnelix.moviehdbox.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs GET requests on a background thread and calls back once per request on the main thread,
 * with the body, or null on any failure. cancel() drops the results of the pending requests.
 */
public class DataLoader {
    private static DataLoader instance;
    /**
     * A single thread serves every request, so fetches run and finish in the order they were
     * queued.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Compared in the callback posted to the main thread; a request whose recorded value no longer
     * matches delivers nothing.
     */
    private int generation;

    public DataLoader(Context context) {
    }

    public static synchronized DataLoader getInstance(Context context) {
        if (instance == null)
            instance = new DataLoader(context);
        return instance;
    }

    public void load(final String url, final DataResultListener listener) {
        // Worked example: load A records 0, cancel() sets 1, and load B records 1. When both
        // callbacks run, A is skipped and B is delivered.
        final int requested = generation;
        // The handler targets the main looper whichever thread load is called from.
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String result = get(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (requested == generation)
                            listener.onLoaded(result);
                    }
                });
            }
        });
    }

    public void cancel() {
        generation++;
    }

    /**
     * Returns the body decoded as UTF-8 for a 200 response. Any other status gives null, and so
     * does any exception from connecting, reading or decoding; exceptions are also logged with the
     * URL.
     */
    private static String get(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return null;
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop; each pass copies
                // up to 8 KB.
                for (int n; (n = in.read(buffer)) > 0; )
                    out.write(buffer, 0, n);
                return out.toString("UTF-8");
            } finally {
                // Runs on every exit from the inner try, including the early return for a non-200
                // status.
                connection.disconnect();
            }
        } catch (Exception e) {
            Logger.log("DataLoader", "load failed " + url + ": " + e);
            return null;
        }
    }
}
