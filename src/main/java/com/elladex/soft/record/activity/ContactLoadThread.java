/*
 * Loads all stored contacts into activity.contactList off the UI thread. It then posts
 * LoadEmptyRunnable or LoadDoneRunnable to the activity's handler, so the view updates happen on
 * the handler's thread.
 */
package com.elladex.soft.record.activity;

import com.elladex.android.log.LogUtil;
import com.elladex.soft.record.dao.ContactInfoDao;

import java.util.ArrayList;

final class ContactLoadThread extends Thread {
    final ContactActivity activity;

    ContactLoadThread(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        super.run();
        ContactInfoDao contactInfoDao = new ContactInfoDao();
        LogUtil.log(true, ContactActivity.TAG, "【ContactActivity.loadContactToView()】【contactInfoDao=" + contactInfoDao
                + "】");
        try {
            // If getAll throws, the error is only logged and contactList keeps its earlier value,
            // which then decides the branch below.
            this.activity.contactList = (ArrayList) ContactInfoDao.getAll(this.activity.getApplicationContext());
        } catch (Exception e) {
            LogUtil.logError(ContactActivity.TAG, "【ContactActivity.main()】【 info=info】" + e);
        }
        LogUtil.log(true, ContactActivity.TAG, "【ContactActivity.main()】【contactList="
                + this.activity.contactList + "】");
        // A null list and a list with zero entries are both treated as empty and get the empty
        // view and toast.
        if (this.activity.contactList == null || this.activity.contactList.size() <= 0) {
            this.activity.handler.post(new LoadEmptyRunnable(this));
        } else {
            this.activity.handler.post(new LoadDoneRunnable(this));
        }
    }
}
