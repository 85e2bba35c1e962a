/*
 * Fills two public statics, deviceModel from Build.MODEL and downloadEnabled from a string
 * resource, then starts the start screen and finishes, so pressing back there doesn't return here.
 * The statics are set before startActivity, so the start screen already sees them when it is
 * created; before that they hold empty strings.
 */
package com.jalnelix.moviehdbox.helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.jalnelix.moviehdbox.Lisa_StartActivity;
import com.jalnelix.moviehdbox.R;

/**
 * Launcher: reads the device model and the download setting that the start screen checks, then
 * opens the start screen.
 */
public class SplashActivity extends Activity {

	public static String deviceModel = "";
	public static String downloadEnabled = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		deviceModel = Build.MODEL;
		downloadEnabled = getString(R.string.download_enabled);
		startActivity(new Intent(this, Lisa_StartActivity.class));
		finish();
	}
}
