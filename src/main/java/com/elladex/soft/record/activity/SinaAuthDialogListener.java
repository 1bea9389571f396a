/*
 * Receives the result of the Weibo web authorization dialog. On completion it rebuilds the static
 * SharedActivity.sinaWeibo from the returned token and expires_in. Only if that session is valid
 * does it save the token, toast success and run the share again. Errors, exceptions and cancel
 * only log and show the matching toast.
 */
package com.elladex.soft.record.activity;

import android.os.Bundle;

import com.elladex.android.log.LogUtil;
import com.elladex.soft.record.share.weibo.WeiboTokenStore;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

import java.text.SimpleDateFormat;
import java.util.Date;

final class SinaAuthDialogListener implements WeiboAuthListener {
	final SharedActivity activity;
	SinaAuthDialogListener(SharedActivity activity) {
		this.activity = activity;
	}

	public void onComplete(Bundle values) {
		String token = values.getString("access_token");
		String  expires_in = values.getString("expires_in");
		LogUtil.log(true, SharedActivity.TAG, "【SharedActivity.AuthDialogListener.onComplete()】【expires_in="
				+ expires_in +"】");
	    // The static token is replaced even when the new session turns out invalid; in that case
	    // nothing further happens and no toast is shown.
	    SharedActivity.sinaWeibo = new Oauth2AccessToken(token, expires_in);
        if(SharedActivity.sinaWeibo.isSessionValid()){
        	// The expiry is formatted only for the log line, in the device's default time zone and
        	// locale.
        	String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(SharedActivity.sinaWeibo.getExpiresTime()));
        	LogUtil.log(true, SharedActivity.TAG, "认证成功: \r\n"
        			+ "expires_in: " + expires_in+ "\r\n" + "有效期："+date);
           
          /*认证信息存储到SharedPreferences，方便调用*/
	      WeiboTokenStore.saveToken(activity, SharedActivity.sinaWeibo);
	      SharedActivity.showToast(activity, "authsucces");
	      // Calls sinaShare again so the share goes ahead with the fresh token.
	      SharedActivity.sinaShare(activity);
		}
	}

	public void onError(WeiboDialogError e) {
		LogUtil.log(true, SharedActivity.TAG, "【SharedActivity.AuthDialogListener.onError()】【 Start】");
		LogUtil.log(true, SharedActivity.TAG, "【SharedActivity.AuthDialogListener.onError()】【e=" + e + "】");
		SharedActivity.showToast(activity, "authfail");
		LogUtil.log(true, SharedActivity.TAG, "【SharedActivity.AuthDialogListener.onError()】【 End】");
	}

	public void onCancel() {
		LogUtil.log(true, SharedActivity.TAG, "【SharedActivity.AuthDialogListener.onCancel()】【 info=info】");
		SharedActivity.showToast(activity, "authcancel");
	}

	@Override
	public void onWeiboException(WeiboException e) {
		LogUtil.log(true, SharedActivity.TAG, "【SharedActivity.AuthDialogListener.onWeiboException()】【e=" + e + "】");
		SharedActivity.showToast(activity, "authfail");
	}

}
