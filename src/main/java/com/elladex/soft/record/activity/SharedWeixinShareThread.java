/*
 * Sends sharedContent to WeChat as a text message from a background thread. If the API object
 * exists and the WeChat app is installed, it registers the app id and wraps the text in a
 * WXTextObject inside a WXMediaMessage with a fixed description. It then sends the request.
 * Otherwise it posts a toast asking the user to install WeChat.
 */
package com.elladex.soft.record.activity;

import com.elladex.android.log.LogUtil;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

final class SharedWeixinShareThread extends Thread {
	final SharedActivity activity;
    SharedWeixinShareThread(SharedActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		super.run();
		
		// A null weixinApi is handled the same way as WeChat not being installed.
		if (activity.weixinApi != null && activity.weixinApi.isWXAppInstalled()) {
				LogUtil.log(true, SharedActivity.TAG, "【SharedActivity.weixinShare()】【mWeixinApi.isWXAppInstalled()="
				+ activity.weixinApi.isWXAppInstalled() + "】");
	            activity.weixinApi.handleIntent(activity.getIntent(), activity);
	            LogUtil.log(true, SharedActivity.TAG, "【SharedActivity.weixinShare()】【 info=weixinShare开始】");
	            /*注册APPID*/
	            activity.weixinApi.registerApp("YOUR_WEIXIN_APP_ID");
	            
	            WXTextObject textObject = new WXTextObject();
				LogUtil.log(true, SharedActivity.TAG, "【SharedActivity.weixinShare()】【mResult="
					+ activity.sharedContent + "】");
	            textObject.text = activity.sharedContent;
	            
	            WXMediaMessage msg = new WXMediaMessage();
	            msg.mediaObject = textObject;
	            msg.description = "微录音，存储声音的金士顿!";
	            
	            SendMessageToWX.Req request = new SendMessageToWX.Req();
	            // The current time in milliseconds is the transaction id, so two requests made in
	            // the same millisecond would share one.
	            request.transaction = String.valueOf(System.currentTimeMillis());
	            request.message = msg;
	           
	            activity.weixinApi.sendReq(request);
	        }else {
	        	activity.handler.post(new WeixinInstallToastRunnable(this));
			}
	}
		
}
