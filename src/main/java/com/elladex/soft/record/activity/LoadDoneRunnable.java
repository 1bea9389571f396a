/*
 * Runs on the handler's thread after a non-empty load. It hides the empty layout, gives the
 * adapter the activity's contactList and redraws the list.
 */
package com.elladex.soft.record.activity;

import android.view.View;

import com.elladex.soft.recordd.R;

final class LoadDoneRunnable implements Runnable {
    final ContactLoadThread outer;

    LoadDoneRunnable(ContactLoadThread thread) {
        this.outer = thread;
    }

    @Override
    public final void run() {
        this.outer.activity.findViewById(R.id.ui_null_layout).setVisibility(View.GONE);
        this.outer.activity.contactAdapter.setContacts(this.outer.activity.contactList);
        this.outer.activity.contactAdapter.notifyDataSetChanged();
    }
}
