/*
 * Deletes the contacts checked in ContactActivity's adapter: the constructor detaches them on the
 * thread that builds it, run deletes them from storage and reloads the full list, then
 * DeleteDoneRunnable finishes on the handler's thread.
 */
package com.elladex.soft.record.activity;

import com.elladex.soft.record.bean.ContactInfo;
import com.elladex.soft.record.dao.ContactInfoDao;

import java.util.ArrayList;
import java.util.List;

final class ContactDeleteThread extends Thread {
    final ContactActivity activity;
    private final List<ContactInfo> checkedContacts;

    ContactDeleteThread(ContactActivity activity) {
        this.activity = activity;
        // Built on the UI thread: the checked contacts leave the adapter there, and the list is told at once.
        checkedContacts = activity.contactAdapter.removeCheckedContacts();
        activity.contactAdapter.notifyDataSetChanged();
    }

    @Override
    public final void run() {
        // Deleting before getAll means the reloaded list no longer holds the removed contacts.
        ContactInfoDao.delete(this.activity, checkedContacts);
        this.activity.contactList = (ArrayList) ContactInfoDao.getAll(this.activity);
        this.activity.handler.post(new DeleteDoneRunnable(this));
    }
}
