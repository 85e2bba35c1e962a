/*
 * A movie's detail as parseDetail builds it: description and info text, plus the videos in server
 * order.
 */
package com.jalnelix.moviehdbox.bll;

import java.util.ArrayList;

public class MovieDetailResponse {
    public ArrayList<Video> videos;
    public String description;
    public String info;
}
