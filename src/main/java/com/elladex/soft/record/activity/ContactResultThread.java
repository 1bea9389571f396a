/*
 * Takes the contacts chosen on another screen from the result intent and inserts each one into the
 * contact store on a background thread. It then reloads the full list into contacts and posts
 * ContactResultUpdateRunnable to refresh the adapter. Nothing is posted when the extras or the
 * selectNumberList entry are missing, the list is empty, or an insert fails.
 */
package com.elladex.soft.record.activity;

import android.content.Intent;
import android.os.Bundle;

import com.elladex.android.log.LogUtil;
import com.elladex.soft.record.bean.ContactInfo;
import com.elladex.soft.record.dao.ContactInfoDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class ContactResultThread extends Thread {

    final ContactActivity activity;
    private final Intent data;
    /**
     * Filled with the reloaded list just before the update is posted; ContactResultUpdateRunnable
     * reads it from here and finds it null until then.
     */
    List<ContactInfo> contacts;

    ContactResultThread(ContactActivity activity, Intent data) {
        this.activity = activity;
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        super.run();
        Serializable temp;
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            temp = bundle.getSerializable("selectNumberList");
            if (temp != null) {
                // The extra must be an ArrayList; any other Serializable type throws
                // ClassCastException here, and the element type is only checked when each item is
                // read.
                ArrayList<ContactInfo> numberList = (ArrayList<ContactInfo>) temp;
                int num = numberList.size();
                LogUtil.log(true, ContactActivity.TAG, "【ContactActivity.onActivityResult()】【size=" + num + "】");
                if (num > 0) {
                    try {
                        for (int i = 0; i < num; i++) {
                            final ContactInfo info = numberList.get(i);
                            LogUtil.log(true, ContactActivity.TAG, "【ContactActivity.onActivityResult()】【 insert=contactList.get(i)】" + info);
                            ContactInfoDao.insert(activity.getApplicationContext(), info);
                        }
                    } catch (Exception e) {
                        LogUtil.logError(ContactActivity.TAG, "【ContactActivity.onActivityResult()】【 info=db.insert 失败啊】" + e);
                        // Returning skips the reload and the post, so contacts inserted before the
                        // failing one stay stored but this thread does not show them.
                        return;
                    }
                    contacts = ContactInfoDao.getAll(activity.getApplicationContext());
                    activity.handler.post(new ContactResultUpdateRunnable(this));
                }
            }
        }
    }
}
