/*
 * One entry of a movie's video list; the detail list shows its name.
 */
package com.jalnelix.moviehdbox.bll;

public class Video {
    public String name;
}
