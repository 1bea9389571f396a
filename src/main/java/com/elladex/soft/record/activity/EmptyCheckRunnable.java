/*
 * Shows the empty layout when the activity has no adapter or the adapter has no rows; it never
 * hides the layout, so showing data again must hide it elsewhere.
 */
package com.elladex.soft.record.activity;

import android.view.View;

import com.elladex.soft.recordd.R;

final class EmptyCheckRunnable implements Runnable {
    final ContactListShowActivity activity;

    EmptyCheckRunnable(ContactListShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.adapter == null || this.activity.adapter.getCount() <= 0) {
            this.activity.findViewById(R.id.ui_null_layout).setVisibility(View.VISIBLE);
        }
    }
}
