/*
 * Prepares the sharing clients off the calling thread: it rebuilds a Weibo access token from saved
 * preferences into the static SharedActivity.sinaWeibo, creates the Weibo SSO handler and the
 * WeChat API object on the activity, and logs all three.
 */
package com.elladex.soft.record.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.elladex.android.log.LogUtil;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;

final class SharedInitThread extends Thread {
	final SharedActivity activity;

	SharedInitThread(SharedActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		super.run();
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		SharedPreferences sharedPreferences = activity
				.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
		// With nothing saved, the token falls back to an empty string and the expiry to 0.
		String token = sharedPreferences.getString("token", "");
		long expiresTime = sharedPreferences.getLong("expiresTime", 0L);
		accessToken.setToken(token);
		accessToken.setExpiresTime(expiresTime);
		SharedActivity.sinaWeibo = accessToken;

		activity.sinaSsoHandler = Weibo.getInstance(
				"YOUR_SINA_APP_KEY", "http://www.recorder.example");

		activity.weixinApi = WXAPIFactory.createWXAPI(activity,
				"YOUR_WEIXIN_APP_ID");
		LogUtil.log(true, SharedActivity.TAG, "【SharedActivity.onCreate()】【mAccessToken="
				+ SharedActivity.sinaWeibo + ",mSinaWeibo="
				+ activity.sinaSsoHandler + ",mWeixinApi="
				+ activity.weixinApi + "】");
	}
}
