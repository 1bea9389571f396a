package com.elladex.soft.record.activity;

import android.view.View;

import com.elladex.soft.recordd.R;

final class DeleteRecordDoneRunnable implements Runnable {
	final DeleteRecordThread thread;

	DeleteRecordDoneRunnable(DeleteRecordThread deleterecordthread) {
		thread = deleterecordthread;
	}

	public final void run() {
		thread.listener.activity.listAdapter.removeItem(thread.listener.activity.selectedPosition);
		thread.listener.activity.listAdapter.notifyDataSetChanged();
		int i = thread.listener.activity.listAdapter.getCount();
		if (i <= 0) {
			View view = thread.listener.activity.findViewById(R.id.ui_null_layout);
			int j = 0;
			view.setVisibility(j);
		}
		if (thread.listener.activity.progressDialog != null) {
			boolean flag = thread.listener.activity.isFinishing();
			if (!flag) {
				thread.listener.activity.progressDialog.dismiss();
			}
		}
		thread.listener.activity.progressDialog = null;
	}
}
