package com.elladex.soft.record.activity;

import android.content.SharedPreferences;

import com.elladex.android.log.LogUtil;

final class SharedInitThread extends Thread {
	final SharedActivity activity;

	SharedInitThread(SharedActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		super.run();
		com.weibo.sdk.android.a_2 accessToken = new com.weibo.sdk.android.a_2();
		SharedPreferences sharedPreferences = activity
				.getSharedPreferences("com_weibo_sdk_android", 32768);
		String token = sharedPreferences.getString("token", "");
		long expiresTime = sharedPreferences.getLong("expiresTime", 0L);
		accessToken.c(token);
		accessToken.a(expiresTime);
		SharedActivity.sinaWeibo = accessToken;

		activity.sinaSsoHandler = com.weibo.sdk.android.e_2.a(
				"YOUR_SINA_APP_KEY", "http://www.recorder.example");

		activity.weixinApi = com.tencent.mm.sdk.openapi.n_2.a(activity,
				"YOUR_WEIXIN_APP_ID");
		LogUtil.log(true, SharedActivity.TAG, "【SharedActivity.onCreate()】【mAccessToken="
				+ SharedActivity.sinaWeibo + ",mSinaWeibo="
				+ activity.sinaSsoHandler + ",mWeixinApi="
				+ activity.weixinApi + "】");
	}
}
