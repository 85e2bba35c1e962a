/*
 * Shows a yes/no dialog as soon as the activity is created. Yes calls finishAffinity, which
 * finishes this activity and the ones below it in the same task; No finishes only this one.
 * Because the dialog is not cancelable, back and taps outside it can't dismiss it, so one of the
 * two buttons has to be chosen.
 */
package com.jalnelix.moviehdbox.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Asks whether to leave. Yes closes every screen of the app; No returns to the screen below.
 */
public class ExitActivity extends Activity {

	AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog = new AlertDialog.Builder(this)
				.setMessage("Do you want to exit?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						finishAffinity();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						finish();
					}
				})
				.setCancelable(false)
				.create();
		dialog.show();
	}
}
