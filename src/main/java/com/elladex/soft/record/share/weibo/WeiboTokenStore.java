/*
 * A single static method writes the token string and its expiry time from an Oauth2AccessToken
 * into a named preferences file. It uses commit, so the values are on disk when saveToken returns.
 */
package com.elladex.soft.record.share.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.elladex.android.log.LogUtil;
import com.weibo.sdk.android.Oauth2AccessToken;

/**
 * Keeps the Sina Weibo access token and its expiry time in the com_weibo_sdk_android preferences,
 * under the keys SharedInitThread reads back (token, expiresTime).
 */
public final class WeiboTokenStore {
	private static final String TAG = "WeiboTokenStore";
	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

	public static void saveToken(Context context, Oauth2AccessToken token) {
		LogUtil.log(true, TAG, "【WeiboTokenStore.saveToken()】【expiresTime=" + token.getExpiresTime() + "】");
		// The mode SharedInitThread opens these preferences with.
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		// Writing the same keys replaces the previous token, so only the latest login is kept.
		editor.putString("token", token.getToken());
		editor.putLong("expiresTime", token.getExpiresTime());
		editor.commit();
	}
}
