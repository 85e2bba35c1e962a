/*
 * Callback for DataLoader.load: invoked at most once per request, and not at all when the request
 * was cancelled first.
 */
package com.jalnelix.moviehdbox.network;

public interface DataResultListener {
    /** Called on the main thread with the response body, or null when the request failed. */
    void onLoaded(String result);
}
