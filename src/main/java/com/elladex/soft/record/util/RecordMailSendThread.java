/*
 * Does the blocking send on its own thread. It builds the subject and body from string resources,
 * with the body formatted with the number of paths, and attaches every listed file. It then posts
 * a MailResultRunnable carrying a success or failure string id back through the listener's
 * handler.
 */
package com.elladex.soft.record.util;

import com.elladex.android.log.LogUtil;
import com.elladex.android.util.AppInfo;
import com.elladex.android.util.MailSender;
import com.elladex.soft.recordd.R;

import javax.mail.MessagingException;

/**
 * Mails the chosen recordings as attachments off the UI thread; the outcome is posted as a toast.
 */
final class RecordMailSendThread extends Thread {

	final EmailAddressListener listener;
	private final String address;

	RecordMailSendThread(EmailAddressListener listener, String address) {
		this.listener = listener;
		this.address = address;
	}

	@Override
	public final void run() {
		super.run();
		int resultResId;
		try {
			// MailSender.sender is static and shared, so every send overwrites it with the app's
			// version name before mailing.
			MailSender.sender = AppInfo.getVersionName(listener.activity.getApplicationContext());
			MailSender.sendMail(address, listener.activity.getString(R.string.mail_record_subject),
					listener.activity.getString(R.string.mail_record_content, listener.paths.size()),
					listener.paths);
			resultResId = R.string.mail_send_success;
		} catch (MessagingException e) {
			LogUtil.log(true, "RecordMailSendThread", "【RecordMailSendThread.run()】【e=" + e + "】");
			resultResId = R.string.mail_send_failed;
		}
		// Posting through the handler keeps the toast off this worker thread.
		listener.handler.post(new MailResultRunnable(this, resultResId));
	}
}
