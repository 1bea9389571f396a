/*
 * Starts the mail send once SendEmailDialog hands back the chosen addresses. The activity, handler
 * and recording paths kept here are read later by RecordMailSendThread and MailResultRunnable
 * through the thread's listener reference.
 */
package com.elladex.soft.record.util;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.record.listener2.StringArrayListener;
import com.elladex.soft.recordd.R;

import java.util.List;

/**
 * Receives the recipient chosen in SendEmailDialog and starts sending the recordings to it.
 */
final class EmailAddressListener implements StringArrayListener {

	final Activity activity;
	final Handler handler;
	final List<String> paths;

	EmailAddressListener(Activity activity, Handler handler, List<String> paths) {
		this.activity = activity;
		this.handler = handler;
		this.paths = paths;
	}

	@Override
	public final void onPathsChosen(String[] addresses) {
		ToastUtil.showMessageResId(activity, R.string.mail_sending, Toast.LENGTH_SHORT);
		new RecordMailSendThread(this, addresses[0]).start();
	}
}
