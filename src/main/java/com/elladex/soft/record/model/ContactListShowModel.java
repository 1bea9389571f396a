/*
 * Holds the contact list served through ListPresenter's item callbacks and fills it from a
 * background thread. loadContacts starts a ContactLoadThread, which reads the phone book and posts
 * a ContactListUpdater to handler; that updater replaces contacts with the sorted result and calls
 * listener.refresh(). The checked helpers and item accessors read contacts directly, so they need
 * a non-null listener at construction and must not run after release.
 */
package com.elladex.soft.record.model;

import android.content.Context;
import android.os.Handler;

import com.elladex.android.log.LogUtil;
import com.elladex.android.presenter.ListPresenter;
import com.elladex.android.presenter.Refreshable;
import com.elladex.soft.record.bean.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 *  描述： 通讯录列表的Model
 */
public final class ContactListShowModel extends ListPresenter {
    /**
     * {@link #ContactListShowModel}的Tag.
     */
    static final String TAG = "ContactListShowModel";
    /**
     * UI Listener
     */
    Refreshable listener;
    /**
     * 通讯录列表.
     */
    List<ContactInfo> contacts;
    /**
     * 处理器.
     */
    Handler handler;
    /**
     * 构造方法.
     * 
     * @param context 上下文
     * @param listener listener
     */
    public ContactListShowModel(final Context context,final Refreshable listener) {
        super(context);
        // Only with a listener are handler and contacts created; with null, contacts stays null
        // and the list methods cannot be used.
        if (null != listener) {
            this.listener = listener;

            // Handler() binds to the Looper of the constructing thread, so updates posted by the
            // loader run on that thread; the model must be built on a thread with a Looper, such
            // as the main thread.
            handler = new Handler();
            contacts = new ArrayList<ContactInfo>();
        }
    }

    /**
     * 返回通讯录列表.
     * 
     * @return 返回通讯录列表.
     */
    public final List<ContactInfo> getContacts() {
        return contacts;
    }
    /**
     * 读取通讯录列表.
     */
    public final void loadContacts() {
        LogUtil.log(true, TAG, "【ContactListShowModel"
                + "startGetContactList【 Start】");
        // Returns at once; contacts changes later, when the posted update runs.
        new ContactLoadThread(this).start();
        LogUtil.log(true, TAG, "【ContactListShowModel"
                + "startGetContactList【 end】");
    }
    /**
     * 读取选中状态通讯录信息.
     * 
     * @return 选中状态通讯录信息
     */
    public final ArrayList<ContactInfo> getCheckedContacts() {
        // Returns null when the list is empty, but an empty list when it has items and none are
        // checked.
        ArrayList<ContactInfo> checkedContacts = null;
        int size = contacts.size();
        ContactInfo contactInfo = null;
        if (size > 0) {
            checkedContacts = new ArrayList<ContactInfo>();

            for (int i = 0; i < size; i++) {
                contactInfo = contacts.get(i);
                if (contactInfo.getChecked()) {
                    checkedContacts.add(contactInfo);
                }
            }
        }

        return checkedContacts;
    }
    /**
     * 设置列表数据的Check状态.
     * 
     * @param newState Check状态
     */
    public final void setAllChecked(final boolean newState) {
        int size = contacts.size();
        for (int i = 0; i < size; i++) {
            contacts.get(i).setChecked(newState);
        }
    }
    /**
     * Check状态转换.
     * 
     * @param position Item位置
     */
    public final void toggleChecked(final int position) {
        // position must lie from 0 to getItemCount() - 1, as List.get throws otherwise.
        boolean newState = !contacts.get(position).getChecked();
        contacts.get(position).setChecked(newState);
    }
    
    @Override
    public final Object getItemAt(final int position) {
        return contacts.get(position);
    }
    
    @Override
    public final int getItemCount() {
        return contacts.size();
    }
    
    @Override
    public final void release() {
        // After release contacts is null, so the list methods may not run on this model; a
        // still-pending load update skips it.
        contacts = null;
    }
}
