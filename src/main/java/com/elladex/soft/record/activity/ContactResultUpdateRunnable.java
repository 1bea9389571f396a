/*
 * Runs on the handler's thread to give the adapter the reloaded contacts and then sets the empty
 * layout from the adapter's count. It redraws the list last.
 */
package com.elladex.soft.record.activity;

import android.view.View;

import com.elladex.soft.recordd.R;

final class ContactResultUpdateRunnable implements Runnable {

    final ContactResultThread outer;

    ContactResultUpdateRunnable(ContactResultThread thread) {
        this.outer = thread;
    }

    @Override
    public final void run() {
        outer.activity.contactAdapter.setContacts(outer.contacts);
        // set empty view.
        if (outer.activity.contactAdapter == null
                || outer.activity.contactAdapter.getCount() <= 0) {
            // A count of zero, for example when the reload found no rows, shows the empty layout;
            // any other count hides it.
            outer.activity.findViewById(R.id.ui_null_layout).setVisibility(
                    View.VISIBLE);
        } else {
            outer.activity.findViewById(R.id.ui_null_layout)
                    .setVisibility(View.GONE);
        }

        // update for data set.
        outer.activity.contactAdapter.notifyDataSetChanged();
    }
}
