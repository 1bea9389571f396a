/*
 * A singleton java.util.Observable that watches the contacts URI and the mms-sms URI and notifies
 * its observers, with a null argument, after a debounced change. Callbacks go from ContactObserver
 * and SmsObserver through PimStateHandler to notifyPimChanged. When the observer count drops to
 * zero, both registrations are removed and the singleton is cleared, so the next getInstance call
 * registers again.
 */
package com.elladex.android.pim;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;

import com.elladex.android.log.LogUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * 监听PIM(联系人和信息数据库)的变化 
 */
public class PimStateObserver extends Observable {
	static final String TAG = PimStateObserver.class.getSimpleName();
	/** 联系人数据库发生变化 **/
	static final int CHANGE_CONTACT = 1;
	/** 信息数据库发生变化 **/
	static final int CHANGE_SMS = 2;
	private ContactObserver contactObserver;
	private SmsObserver smsObserver;
	private Context context;
	private static PimStateObserver instance;

	public static PimStateObserver getInstance(Context context) {
		if (instance == null)
			instance = new PimStateObserver(context);
		return instance;
	}

	PimStateHandler handler;

	private PimStateObserver(Context context) {
		this.context = context.getApplicationContext();
		handler = new PimStateHandler(this);
		ContentResolver cr = this.context.getContentResolver();
		contactObserver = new ContactObserver(this, handler);
		// Passing true also reports changes to descendant URIs under the contacts URI.
		cr.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactObserver);
		smsObserver = new SmsObserver(this, handler);
		cr.registerContentObserver(Uri.parse("content://mms-sms/"), true, smsObserver);
	}

	/**
	 * 通知所有观察者数据发生变化
	 */
	void notifyPimChanged() {
		// notifyObservers does nothing unless setChanged has been called first.
		setChanged();
		notifyObservers(null);
		clearChanged();
	}

	@Override
	public void addObserver(Observer observer) {
		super.addObserver(observer);
		LogUtil.log(true, TAG, "【PimStateObserver.addObserver()】【observer=" + observer + "】");
	}

	@Override
	public synchronized void deleteObserver(Observer observer) {
		super.deleteObserver(observer);
		LogUtil.log(true, TAG, "【PimStateObserver.deleteObserver()】【observer=" + observer + "】");
		// This also runs when an observer that was never added is deleted, as long as the count is
		// then zero.
		if(countObservers()==0){
			ContentResolver cr = context.getContentResolver();
			if(contactObserver != null){
				cr.unregisterContentObserver(contactObserver);
				LogUtil.log(true, TAG, "【PimStateObserver.deleteObserver()】【 info=解除 联系人数据库监听】");
			}
			if(smsObserver != null){
				cr.unregisterContentObserver(smsObserver);
				LogUtil.log(true, TAG, "【PimStateObserver.deleteObserver()】【 info=解除 信息数据库监听】");
			}
			// Clearing the instance makes the next getInstance call build a new object with new
			// registrations.
			instance = null;
		}
	}
}
