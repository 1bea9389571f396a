/*
 * Opens MIUIActivity from the splash screen and then finishes the splash activity, so pressing
 * back does not return to it.
 */
package com.elladex.soft.record.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class SplashToMiuiClickListener implements DialogInterface.OnClickListener {
	final SplashActivity activity;
	SplashToMiuiClickListener(SplashActivity activity) {
		this.activity =activity;
		
	}
	public final void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity, MIUIActivity.class));
		activity.finish();
	}
}
