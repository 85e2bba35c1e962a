/*
 * Gives subclasses two fields, both filled by initScreen: settings, the private preferences file
 * named "settings", and container, the view with id container in the current content view.
 * initScreen must run after setContentView; otherwise findViewById finds nothing and container
 * stays null.
 */
package com.jalnelix.moviehdbox.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.jalnelix.moviehdbox.R;

/**
 * Base of the screens that carry an ad slot: container is the slot, settings the app's
 * preferences.
 */
public class BaseActivity extends Activity {

	protected ViewGroup container;
	protected SharedPreferences settings;

	protected void prepareLayout() {
		settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	protected void prepareViews() {
		container = (ViewGroup) findViewById(R.id.container);
	}

	protected void initScreen() {
		prepareLayout();
		prepareViews();
	}
}
