package com.jalnelix.moviehdbox.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnelix.moviehdbox.bll.Video;

import java.util.ArrayList;

/**
 * The detail screen's video list: a row per video, showing its name.
 */
public class MovieListAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<Video> videos;

    public MovieListAdapter(Context context, ArrayList<Video> videos, String server) {
        this.context = context;
        this.videos = videos;
    }

    public void setItems(ArrayList<Video> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Video getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(videos.get(position).name);
        return convertView;
    }
}
