/*
 * Passes the list captured at construction to the activity's loadListener.onLoaded when run, so
 * the list reaches the listener on whichever thread runs this.
 */
package com.elladex.soft.record.activity;

import java.util.List;

final class ContactListUpdateRunnable implements Runnable {
    final ContactActivity activity;
    private final List items;

    ContactListUpdateRunnable(ContactActivity activity, List list) {
        this.activity = activity;
        this.items = list;
    }

    @Override
    public final void run() {
        this.activity.loadListener.onLoaded(this.items);
    }
}
