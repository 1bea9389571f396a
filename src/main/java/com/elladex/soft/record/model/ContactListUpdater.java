package com.elladex.soft.record.model;

import com.elladex.soft.record.bean.ContactInfo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 更新联系人列表LIST.
 */
final class ContactListUpdater implements Runnable {
    /**
     * Raw list whose elements are the ContactInfo objects built by ContactLoadThread. The
     * unchecked sort below relies on that.
     */
    private final ArrayList contactList;
    /**
     * 关联对象-- 读取通讯记录线程.
     */
    final ContactLoadThread loader;
    /**
     * 构造函数.
     * 
     * @param owner 读取通讯记录线程
     * @param list 列表
     */
    ContactListUpdater(final ContactLoadThread owner, final ArrayList list) {
    	super();
    	loader = owner;
        contactList = list;
    }
    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
    	 // Clearing before addAll replaces the list instead of appending. The listener is
    	 // refreshed only once the sorted list is complete. A model released meanwhile is left alone.
    	 if (loader.model.contacts == null) {
    	     return;
    	 }
    	 loader.model.contacts.clear();
        Collections.sort(contactList, new ContactNameComparator(loader.model));
        loader.model.contacts.addAll(contactList);
        loader.model.listener.refresh();
    }
}
