/*
 * Debounces change callbacks from the contacts provider by cancelling any pending CHANGE_CONTACT
 * message and posting it again 500 ms later. As a result, a burst of changes produces a single
 * notifyPimChanged call through PimStateHandler.
 */
package com.elladex.android.pim;

import android.database.ContentObserver;
import android.os.Handler;

import com.elladex.android.log.LogUtil;

/**
 * 联系人数据库发生变化
 */
final class ContactObserver extends ContentObserver {
	final PimStateObserver owner;

	public ContactObserver(PimStateObserver owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		LogUtil.log(true, PimStateObserver.TAG, "【PimStateObserver.ContactObserver.onChange()】【 info=联系人数据库发生变化】");
		// For example, changes at 0, 200 and 400 ms leave a single message, delivered at about 900
		// ms.
		if (owner.handler.hasMessages(PimStateObserver.CHANGE_CONTACT))
			owner.handler.removeMessages(PimStateObserver.CHANGE_CONTACT);
		owner.handler.sendEmptyMessageDelayed(PimStateObserver.CHANGE_CONTACT, 500);

	}
}
