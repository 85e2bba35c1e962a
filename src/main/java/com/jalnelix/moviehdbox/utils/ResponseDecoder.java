/*
 * A single static decode step: parse the outer JSON, read its data string, Base64-decode it, and
 * read the resulting bytes as UTF-8 text.
 */
package com.jalnelix.moviehdbox.utils;

import android.util.Base64;

import org.json.JSONObject;

/**
 * A movie API response is a JSON object whose "data" member holds the Base64 of the payload.
 */
public class ResponseDecoder {
    /** Returns the payload text, or null when the response isn't of that form. */
    public static String decode(String response) {
        try {
            // Bad JSON, a missing data member and invalid Base64 all end in the catch, which logs
            // the exception and returns null.
            return new String(Base64.decode(new JSONObject(response).getString("data"), Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            Logger.log("ResponseDecoder", "decode " + e);
            return null;
        }
    }
}
