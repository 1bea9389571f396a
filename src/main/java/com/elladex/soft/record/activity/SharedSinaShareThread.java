package com.elladex.soft.record.activity;

import com.elladex.android.log.LogUtil;

final class SharedSinaShareThread extends Thread{
	final SharedActivity activity;
    SharedSinaShareThread(SharedActivity activity) {
		this.activity =activity;
	}
	@Override
	public void run() {
		super.run();
		com.weibo.sdk.android.api.a_2 mAPI = new com.weibo.sdk
		    			.android.api.a_2(SharedActivity.sinaWeibo);
		LogUtil.log(true, SharedActivity.TAG, "【SharedActivity.sinaShare().new Thread() {...}.run()】【mResult="
				+ activity.sharedContent + "】");
        mAPI.a(activity.sharedContent, new SinaShareRequestListener(this));
	}
	
}
