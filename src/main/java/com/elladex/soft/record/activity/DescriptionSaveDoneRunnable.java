/*
 * DescriptionSaveThread posts this after the save. It redraws the list with the new description,
 * dismisses the progress dialog if it is still showing, and clears the activity's reference to it.
 */
package com.elladex.soft.record.activity;

/**
 * 保存完毕
 *
 */
final class DescriptionSaveDoneRunnable implements Runnable {
	DescriptionSaveDoneRunnable(DescriptionSaveThread thread) {
		this.thread = thread;
	}

	final DescriptionSaveThread thread;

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
