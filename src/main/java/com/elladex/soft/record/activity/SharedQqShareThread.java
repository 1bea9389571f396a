/*
 * Posts the shared text to Tencent Weibo from a background thread. It builds an OAuth 2 client on
 * the activity. If the "tweibo" preferences hold a saved token, it restores the client from that
 * token, sends sharedContent through TAPI and posts a toast. With no token, it starts
 * authorization instead.
 */
package com.elladex.soft.record.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.elladex.android.log.LogUtil;
import com.tencent.weibo.api.TAPI;
import com.tencent.weibo.oauthv2.OAuthV2;

final class SharedQqShareThread extends Thread {
	final SharedActivity activity;

	SharedQqShareThread(SharedActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		super.run();
		activity.qqAuth = new OAuthV2("http://tcl.anzhi.com/soft_792415.html");
		activity.qqAuth.setClientId("YOUR_QQ_APP_ID");
		activity.qqAuth.setClientSecret("YOUR_QQ_APP_SECRET");

		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				"tweibo", Context.MODE_PRIVATE);
		String tokenInfo = sharedPreferences
				.getString("token", "");
		LogUtil.log(true, SharedActivity.TAG,
				"【SharedActivity.qqShare()】【hasToken=" + !tokenInfo.equals("") + "】");
		if (!tokenInfo.equals("")) {
			// The saved value must hold at least three "&"-separated parts, in the order access
			// token, expiry, open id; fewer parts throw here, outside the try block.
			String[] keys = tokenInfo.split("&");
			activity.qqAuth.setAccessToken(keys[0]);
			activity.qqAuth.setExpiresIn(keys[1]);
			activity.qqAuth.setOpenid(keys[2]);
			TAPI qqWeiboApi = new TAPI("2.a");
			try {
				LogUtil.log(true, SharedActivity.TAG,
						"【SharedActivity.qqShare()】【 info=直接发送 qq微博】");
				LogUtil.log(true, SharedActivity.TAG,
						"【SharedActivity.qqShare()】【mResult="
								+ activity.sharedContent + "】");
				String resut = qqWeiboApi.add(activity.qqAuth,
						"json", activity.sharedContent, "1");
				LogUtil.log(true, SharedActivity.TAG,
						"【SharedActivity.qqShare()】【qq 结果： resut=" + resut
								+ "】");
				// The toast is posted whenever add returns, whatever the response says; only an
				// exception skips it, and the exception is just printed.
				activity.handler.post(new QqShareToastRunnable(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			SharedActivity.startQqAuth(activity);
		}
	}
}
