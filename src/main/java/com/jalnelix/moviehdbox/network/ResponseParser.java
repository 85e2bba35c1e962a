/*
 * Turns payload JSON into the bll objects. A missing required member, a wrong type or malformed
 * text throws inside the try, gets logged, and yields null. A caller therefore receives either a
 * complete object or null, never a partly filled list.
 */
package com.jalnelix.moviehdbox.network;

import com.jalnelix.moviehdbox.bll.AppConfig;
import com.jalnelix.moviehdbox.bll.CategoryResponse;
import com.jalnelix.moviehdbox.bll.MovieDetailResponse;
import com.jalnelix.moviehdbox.bll.MovieItem;
import com.jalnelix.moviehdbox.bll.Video;
import com.jalnelix.moviehdbox.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the decoded payloads of the movie API. Each method returns null when the text doesn't
 * parse.
 */
public class ResponseParser {

    public static CategoryResponse parseFilmList(String text) {
        try {
            JSONObject json = new JSONObject(text);
            // movies must be an array; without it the whole page fails.
            JSONArray movies = json.getJSONArray("movies");
            CategoryResponse response = new CategoryResponse();
            response.items = new ArrayList<>();
            for (int i = 0; i < movies.length(); i++) {
                JSONObject m = movies.getJSONObject(i);
                MovieItem item = new MovieItem();
                // id and name are required, so one movie without them fails the whole page.
                // server, image and status fall back to an empty string when absent.
                item.id = m.getString("id");
                item.name = m.getString("name");
                item.server = m.optString("server");
                item.image = m.optString("image");
                item.status = m.optString("status");
                response.items.add(item);
            }
            // Read after all the items, so a missing or non-boolean hasMore drops the page even
            // when every movie parsed; the text "true" or "false" is also accepted.
            response.hasMore = json.getBoolean("hasMore");
            return response;
        } catch (Exception e) {
            Logger.log("ResponseParser", "parseFilmList " + e);
            return null;
        }
    }

    /**
     * Requires description, info and a videos array whose entries all have a name; an empty videos
     * array gives an empty list.
     */
    public static MovieDetailResponse parseDetail(String text) {
        try {
            JSONObject json = new JSONObject(text);
            MovieDetailResponse detail = new MovieDetailResponse();
            detail.description = json.getString("description");
            detail.info = json.getString("info");
            detail.videos = new ArrayList<>();
            JSONArray videos = json.getJSONArray("videos");
            for (int i = 0; i < videos.length(); i++) {
                Video video = new Video();
                video.name = videos.getJSONObject(i).getString("name");
                detail.videos.add(video);
            }
            return detail;
        } catch (Exception e) {
            Logger.log("ResponseParser", "parseDetail " + e);
            return null;
        }
    }

    public static AppConfig parseAppConfig(String text) {
        try {
            AppConfig config = new AppConfig();
            // getInt also accepts a numeric string or a fractional number, which is truncated: 2.9
            // becomes 2.
            config.status = new JSONObject(text).getInt("status");
            return config;
        } catch (Exception e) {
            Logger.log("ResponseParser", "parseAppConfig " + e);
            return null;
        }
    }
}
