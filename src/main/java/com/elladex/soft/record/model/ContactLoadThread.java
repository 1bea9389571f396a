/*
 * Reads the phone book's number-to-name map on its own thread and turns each entry into a
 * ContactInfo. The result is not applied here: it is posted through the model's handler as a
 * ContactListUpdater, so the model's list changes only on the handler's thread.
 */
package com.elladex.soft.record.model;

import com.elladex.android.contact.ContactInfoTable;
import com.elladex.android.log.LogUtil;
import com.elladex.soft.record.bean.ContactInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * 读取通讯记录线程.
 */
final class ContactLoadThread extends Thread {
    /**
     * 关联对象-- 通讯录列表的Model
     */
    final ContactListShowModel model;
    /**
     * 构造方法.
     * 
     * @param owner 通讯录列表的Model
     */
    ContactLoadThread(final ContactListShowModel owner) {
    	super();
        model = owner;
    }
    
    @Override
    public final void run() {
        super.run();

        ArrayList<ContactInfo> tempContacts = new ArrayList<ContactInfo>();

        Map<String, String> phoneNameMap = new ContactInfoTable(model.context)
                .getContactNumberNameMap();
        Iterator<Map.Entry<String, String>> iterator = null;
        Map.Entry<String, String> phoneNamePair = null;
        // A null map still posts an empty list, so the model is cleared and refreshed anyway.
        if (null != phoneNameMap) {
            iterator = phoneNameMap.entrySet().iterator();
            while (iterator.hasNext()) {
                phoneNamePair = iterator.next();
                // The map key goes in as the first constructor argument and the value as the
                // second; map order does not matter because the updater sorts the list.
                tempContacts.add(new ContactInfo(phoneNamePair.getKey(),
                        phoneNamePair.getValue()));
            }
        }

        LogUtil.log(true, ContactListShowModel.TAG, "【ContactListShowModel.startGetContactList()】【mList="
                + tempContacts.size() + "】");

        model.handler.post(new ContactListUpdater(this, tempContacts));
    }
}
