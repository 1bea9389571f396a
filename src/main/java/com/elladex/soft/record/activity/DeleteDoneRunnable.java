/*
 * Completes a contact delete on ContactActivity's handler thread. The adapter already lost the
 * checked rows when ContactDeleteThread was built, so this only shows the empty view if no rows
 * remain, redraws, and closes the dialog.
 */
package com.elladex.soft.record.activity;

import android.view.View;

import com.elladex.soft.recordd.R;

final class DeleteDoneRunnable implements Runnable {
    final ContactDeleteThread outer;

    DeleteDoneRunnable(ContactDeleteThread thread) {
        this.outer = thread;
    }

    @Override
    public final void run() {
        if (this.outer.activity.contactAdapter.getCount() <= 0) {
            this.outer.activity.findViewById(R.id.ui_null_layout).setVisibility(View.VISIBLE);
        }
        this.outer.activity.contactAdapter.notifyDataSetChanged();
        if (this.outer.activity.loadingDialog != null && this.outer.activity.loadingDialog.isShowing()) {
            this.outer.activity.loadingDialog.dismiss();
        }
        // Runs last, so a new search or delete can start only after the dialog is gone.
        ContactActivity.resetLoadingState(this.outer.activity);
    }
}
