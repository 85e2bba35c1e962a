/*
 * Filled by ResponseParser.parseFilmList: items keeps the server's order, and hasMore comes
 * straight from the response.
 */
package com.jalnelix.moviehdbox.bll;

import java.util.ArrayList;

/**
 * One page of movies, and whether a further page follows.
 */
public class CategoryResponse {
    public ArrayList<MovieItem> items;
    public boolean hasMore;
}
