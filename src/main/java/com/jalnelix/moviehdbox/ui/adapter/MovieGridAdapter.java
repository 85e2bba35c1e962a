package com.jalnelix.moviehdbox.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
public class MovieGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<MovieItem> items;

    public MovieGridAdapter(Context context, ArrayList<MovieItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(ArrayList<MovieItem> page) {
        if (page != items)
            items.addAll(page);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MovieItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.movie_grid_item, parent, false);
        MovieItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.name);
        ImageLoader.getInstance().displayImage(item.image, (ImageView) convertView.findViewById(R.id.poster), FrmMovieDetail_New.displayOptions);
        return convertView;
    }
}
