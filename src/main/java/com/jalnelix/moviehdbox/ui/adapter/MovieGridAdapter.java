/*
 * Binds MovieItem rows to movie_grid_item cells, reusing convertView and setting the name text and
 * the poster from item.image with FrmMovieDetail_New.displayOptions. setItems only appends, so
 * showing a fresh list means clearing the adapter first.
 */
package com.jalnelix.moviehdbox.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnelix.moviehdbox.R;
import com.jalnelix.moviehdbox.bll.MovieItem;
import com.jalnelix.moviehdbox.ui.FrmMovieDetail_New;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The movie grid: each page given to setItems is added after the earlier ones.
 */
public class MovieGridAdapter extends ArrayAdapter<MovieItem> {

    public MovieGridAdapter(Context context, ArrayList<MovieItem> items) {
        super(context, R.layout.movie_grid_item, items);
    }

    public void setItems(ArrayList<MovieItem> page) {
        // ArrayAdapter notifies the attached grid after addAll by default, so new cells appear
        // without a separate notify call.
        addAll(page);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.movie_grid_item, parent, false);
        // The cell layout must contain the name and poster ids; a recycled cell gets a new image
        // request for its new item.
        MovieItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.name);
        ImageLoader.getInstance().displayImage(item.image, (ImageView) convertView.findViewById(R.id.poster), FrmMovieDetail_New.displayOptions);
        return convertView;
    }
}
