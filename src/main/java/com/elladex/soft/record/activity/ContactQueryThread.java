package com.elladex.soft.record.activity;

import com.elladex.soft.record.dao.ContactInfoDao;

import java.util.ArrayList;

final class ContactQueryThread extends Thread {
    final ContactActivity activity;

    ContactQueryThread(ContactActivity self) {
        this.activity = self;
    }

    @Override
    public final void run() {
        ContactInfoDao contactInfoDao = new ContactInfoDao();
        ContactInfoDao.delete(this.activity, this.activity.contactAdapter.removeCheckedContacts());
        this.activity.contactList = (ArrayList) ContactInfoDao.getAll(this.activity);
        this.activity.handler.post(new QueryDoneRunnable(this));
    }
}
