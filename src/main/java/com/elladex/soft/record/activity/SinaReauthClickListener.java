/*
 * Handles the OK button of the token-refused dialog. It restarts Sina sign-in with
 * SinaAuthDialogListener, not the SinaSsoAuthDialogListener that sinaShare uses.
 */
package com.elladex.soft.record.activity;

import android.content.DialogInterface;

/**
 * Signs in to Sina Weibo again after the saved token was refused.
 */
final class SinaReauthClickListener implements DialogInterface.OnClickListener {
	final SharedActivity activity;

	SinaReauthClickListener(SharedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.sinaSsoHandler.authorize(activity, new SinaAuthDialogListener(activity));
	}
}
