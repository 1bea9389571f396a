/*
 * Finishes the splash activity on click, whatever button index is passed.
 */
package com.elladex.soft.record.activity;

import android.content.DialogInterface;

final class SplashExitClickListener implements DialogInterface.OnClickListener {
	final SplashActivity activity;
	
	SplashExitClickListener(SplashActivity activity) {
		this.activity =activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
