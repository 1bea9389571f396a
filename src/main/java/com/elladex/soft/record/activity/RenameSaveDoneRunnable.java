/*
 * RenameSaveThread posts this after the new name is saved. It redraws the list, dismisses the
 * progress dialog if it is still showing, and sets the activity's reference to null.
 */
package com.elladex.soft.record.activity;

/**
 * 保存完毕
 *
 */
final class RenameSaveDoneRunnable implements Runnable {
	RenameSaveDoneRunnable(RenameSaveThread thread) {
		this.thread = thread;
	}

	final RenameSaveThread thread;

	@Override
	public final void run() {
		thread.owner.activity.callAdapter.notifyDataSetChanged();
		if (thread.owner.activity.progressDialog != null
				&& thread.owner.activity.progressDialog
						.isShowing()) {
			thread.owner.activity.progressDialog
					.dismiss();
		}

		thread.owner.activity.progressDialog = null;
	}

}
