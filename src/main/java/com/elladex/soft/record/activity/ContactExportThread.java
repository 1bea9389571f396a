package com.elladex.soft.record.activity;

import com.elladex.soft.record.setting.SettingMenu;

final class ContactExportThread extends Thread {
    final ContactActivity activity;

    ContactExportThread(ContactActivity self) {
        this.activity = self;
    }

    @Override
    public final void run() {
        SettingMenu.getInstance(this.activity, this.activity.handler).loadRecordScopeSettings(this.activity);
    }
}
