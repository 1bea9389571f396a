/*
 * Publishes sharedContent as a Sina Weibo status from a background thread, using the static token
 * SharedActivity.sinaWeibo; the result arrives asynchronously in SinaShareRequestListener, which
 * keeps this thread to reach the activity.
 */
package com.elladex.soft.record.activity;

import com.elladex.android.log.LogUtil;
import com.weibo.sdk.android.api.StatusesAPI;

final class SharedSinaShareThread extends Thread{
	final SharedActivity activity;
    SharedSinaShareThread(SharedActivity activity) {
		this.activity =activity;
	}
	@Override
	public void run() {
		super.run();
		StatusesAPI statusesApi = new StatusesAPI(SharedActivity.sinaWeibo);
		LogUtil.log(true, SharedActivity.TAG, "【SharedActivity.sinaShare().new Thread() {...}.run()】【mResult="
				+ activity.sharedContent + "】");
        statusesApi.update(activity.sharedContent, new SinaShareRequestListener(this));
	}
	
}
