/*
 * A genre's display name and its id; the home screen passes both to the category screen.
 */
package com.jalnelix.moviehdbox.bll;

public class Genre {
    public String name;
    public String id;

    public Genre(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
