/*
 * Loads the record-scope settings through the shared SettingMenu on a worker thread, passing
 * ContactActivity's handler and the activity as receiver.
 */
package com.elladex.soft.record.activity;

import com.elladex.soft.record.setting.SettingMenu;

final class RecordScopeLoadThread extends Thread {
    final ContactActivity activity;

    RecordScopeLoadThread(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SettingMenu.getInstance(this.activity, this.activity.handler).loadRecordScopeSettings(this.activity);
    }
}
