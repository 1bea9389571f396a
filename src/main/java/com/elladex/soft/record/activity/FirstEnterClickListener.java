/*
 * Dialog button handler that stores false under the FIRST-ENTER-CALL-UI key in the activity's
 * settings, so the first-entry flag is cleared once the button is pressed.
 */
package com.elladex.soft.record.activity;

import android.content.DialogInterface;

/**
 * 记录第一次进入
 *
 */
final class FirstEnterClickListener implements
		DialogInterface.OnClickListener {
	final CallRecordActivity activity;

	FirstEnterClickListener(CallRecordActivity callRecordActivity) {
		activity = callRecordActivity;
	}



	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		activity.settings.putBoolean("FIRST-ENTER-CALL-UI", false);
	}
}
