/*
 * Binds AppItem entries to a row layout given by the caller, which must contain the app_name text
 * and the app_icon image. Rows are recycled through convertView. Each bind sets the name text and
 * asks ImageLoader to load the entry's attachment into the icon. List order is the adapter's item
 * order, so whoever fills the list decides how entries are arranged.
 */
package com.jalnelix.moviehdbox.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnelix.moviehdbox.R;

import java.util.ArrayList;

/**
 * Shows each catalog entry's name and icon, in list order.
 */
public class AppGridAdapter extends ArrayAdapter<AppItem> {

	private final int layout;

	public AppGridAdapter(Context context, int layout, ArrayList<AppItem> items) {
		super(context, layout, items);
		// Kept because getView inflates rows itself instead of using ArrayAdapter's default
		// single-TextView binding.
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		AppItem item = getItem(position);
		((TextView) convertView.findViewById(R.id.app_name)).setText(item.getName());
		// The attachment string is used as the image URI for the icon.
		ImageLoader.getInstance().displayImage(item.getAttachment(), (ImageView) convertView.findViewById(R.id.app_icon));
		return convertView;
	}
}
