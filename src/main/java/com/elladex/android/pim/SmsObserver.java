/*
 * Works the same way as ContactObserver but for the mms-sms URI. It posts CHANGE_SMS, a separate
 * message code, so SMS bursts are debounced independently of contact bursts.
 */
package com.elladex.android.pim;

import android.database.ContentObserver;
import android.os.Handler;

import com.elladex.android.log.LogUtil;

/**
 * 信息数据库发生变化
 */
final class SmsObserver extends ContentObserver {
	final PimStateObserver owner;

	public SmsObserver(PimStateObserver owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		LogUtil.log(true, PimStateObserver.TAG, "【PimStateObserver.SmsObserver.onChange()】【 info=信息数据库发生变化】");
		if (owner.handler.hasMessages(PimStateObserver.CHANGE_SMS))
			owner.handler.removeMessages(PimStateObserver.CHANGE_SMS);
		// Posting again after removing the message pushes delivery back 500 ms from the latest
		// change.
		owner.handler.sendEmptyMessageDelayed(PimStateObserver.CHANGE_SMS, 500);
	}
}
