/*
 * One movie of a list page; parseFilmList requires id and name and leaves the other fields empty
 * when they are absent.
 */
package com.jalnelix.moviehdbox.bll;

public class MovieItem {
    public String id;
    public String name;
    public String server;
    public String image;
    public String status;
}
