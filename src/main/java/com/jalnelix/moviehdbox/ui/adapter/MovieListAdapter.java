/*
 * Shows a movie's videos as one-line rows. setItems replaces the whole list by clearing it and
 * then adding the new videos. getView lets ArrayAdapter build or recycle the row, then overwrites
 * its text with the video's name instead of the default toString.
 */
package com.jalnelix.moviehdbox.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalnelix.moviehdbox.bll.Video;

import java.util.ArrayList;

/**
 * The detail screen's video list: a row per video, showing its name.
 */
public class MovieListAdapter extends ArrayAdapter<Video> {

    public MovieListAdapter(Context context, ArrayList<Video> videos, String server) {
        super(context, android.R.layout.simple_list_item_1, videos);
    }

    public void setItems(ArrayList<Video> videos) {
        clear();
        addAll(videos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because simple_list_item_1 is a single TextView.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).name);
        return view;
    }
}
