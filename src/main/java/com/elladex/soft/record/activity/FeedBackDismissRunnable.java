/*
 * Closes the feedback progress dialog and clears the activity's dialog state through
 * FeedBackActivity.clearDialog. Any exception during either step is swallowed.
 */
package com.elladex.soft.record.activity;

final class FeedBackDismissRunnable implements Runnable {

	final FeedBackSendThread outer;

	FeedBackDismissRunnable(FeedBackSendThread thread) {
		this.outer = thread;
	}

	@Override
	public final void run() {
		try {
			if (outer.activity.progressDialog != null) {
				outer.activity.progressDialog.dismiss();
				FeedBackActivity.clearDialog(outer.activity);
			}
		} catch (Exception e) {
			// ignore errors while closing the dialog.
		}
	}
}
