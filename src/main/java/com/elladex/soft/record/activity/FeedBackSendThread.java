/*
 * Sends the typed subject and content as mail off the UI thread. It then posts either a success or
 * an error runnable, and always a dialog-dismiss runnable, to the activity's handler.
 */
package com.elladex.soft.record.activity;

import com.elladex.android.util.AppInfo;
import com.elladex.android.util.MailSender;

import javax.mail.MessagingException;

final class FeedBackSendThread extends Thread {

	final FeedBackActivity activity;

	FeedBackSendThread(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		super.run();

		try {
			// The sender field is set to the app's version name before each send; because it is
			// static on MailSender, every send shares it.
			MailSender.sender = AppInfo.getVersionName(activity
					.getApplicationContext());
			MailSender.sendMail(activity.subjectEdit.getText().toString(),
					activity.contentEdit.getText().toString());
			activity.handler.post(new FeedBackSuccessRunnable(this));
			// 只是处理发送邮件时的错误
		} catch (MessagingException e) {
			e.printStackTrace();
			activity.handler.post(new FeedBackErrorRunnable(this));
		} finally {
			// Posted in finally, after the success or error runnable, so the dialog closes last
			// whether sending succeeded, threw MessagingException or failed any other way.
			activity.handler.post(new FeedBackDismissRunnable(this));
		}
	}
}
