/*
 * Builds GET URLs for the movie API by appending a path and query string to baseUrl, which must
 * therefore end with a slash. Genre ids, keywords and movie ids are escaped with Uri.encode; page
 * and count are written as plain integers.
 */
package com.jalnelix.moviehdbox.network;

import android.net.Uri;

/**
 * The movie API's endpoints under baseUrl.
 */
public class ApiUrls {
    /** The movie API server; the default points at the stand-in on this machine. */
    public static String baseUrl = "http://127.0.0.1:8090/";

    public static String getVersionUrl() {
        return baseUrl + "version";
    }

    public static String getCategoryUrl(String genreId, int page, int count) {
        return baseUrl + "category?genre=" + Uri.encode(genreId) + "&page=" + page + "&count=" + count;
    }

    public static String getMoviesUrl(String keyword, String genreId, int page, int count) {
        // Encoding keeps user text from breaking the query: a space becomes %20 and an ampersand
        // becomes %26, so they can't start a new parameter.
        return baseUrl + "search?keyword=" + Uri.encode(keyword) + "&genre=" + Uri.encode(genreId) + "&page=" + page + "&count=" + count;
    }

    public static String getDetailUrl(String id) {
        return baseUrl + "detail?id=" + Uri.encode(id);
    }
}
