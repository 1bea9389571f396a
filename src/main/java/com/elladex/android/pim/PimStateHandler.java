/*
 * Turns both CHANGE_CONTACT and CHANGE_SMS messages into the same notifyPimChanged call and
 * ignores any other code. It runs on the Looper of the thread that created it.
 */
package com.elladex.android.pim;

import android.os.Handler;
import android.os.Message;

final class PimStateHandler extends Handler{
	final PimStateObserver owner;
	PimStateHandler(PimStateObserver owner) {
		// The no-argument Handler constructor binds to the current thread's Looper, so
		// PimStateObserver must be built on a thread that has one.
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case PimStateObserver.CHANGE_CONTACT:
			owner.notifyPimChanged();
			break;
		case PimStateObserver.CHANGE_SMS:
			owner.notifyPimChanged();
			break;
		default:
			break;
		}
	}
}
