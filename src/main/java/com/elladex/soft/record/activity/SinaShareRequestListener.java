/*
 * Receives the asynchronous result of a Weibo status update and turns it into a UI reaction. Every
 * result is posted as a small Runnable to the activity's handler instead of touching the UI from
 * the callback. Success shows a toast, and errors are sorted by status code and then by message
 * text.
 */
package com.elladex.soft.record.activity;

import com.elladex.android.log.LogUtil;
import com.elladex.soft.record.share.weibo.AppConstants;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

final class SinaShareRequestListener implements RequestListener {

		final SharedSinaShareThread sinaShareThread;

        SinaShareRequestListener(SharedSinaShareThread sinaShareThread) {
			this.sinaShareThread = sinaShareThread;
		}
        
	    public void onError(WeiboException e) {
	    	LogUtil.log(true, SharedActivity.TAG, 
	    			"【SharedActivity.sinaShare().new RequestListener() {...}.onError()】【arg0=" + e + "】");
	    	// Status -1 is checked first and returns, so it never reaches the message matching
	    	// below.
	    	if (-1 == e.getStatusCode()) {
	    		/*网络未连接*/
				sinaShareThread.activity.handler.post(new SinaNetErrorRunnable(this));
				return;
			}
	    	String errorStr = e.getLocalizedMessage();
	    	LogUtil.warn(SharedActivity.TAG, "【SharedActivity.sinaShare()"
	    			+ "【 info=分享错误："+ "】" + errorStr);
	    	if (errorStr != null) {
	    		// Order matters: a message containing both AppConstants.CODE and one of the listed
	    		// codes is reported as repeated content, and a null message always counts as
	    		// unknown.
	    		if (errorStr.contains(AppConstants.CODE)) {
	    			/*重复微博*/
	    			sinaShareThread.activity.handler.post(new SinaRepeatRunnable(this));
   				}
	    		else if (errorStr.contains("21301")  || errorStr.contains("21315")
	    				||errorStr.contains("21327")	) {
	    			/*授权失败*/
	    			sinaShareThread.activity.handler.post(new SinaErrorDialogRunnable(this));
				}else {
					/*未知错误*/
					sinaShareThread.activity.handler.post(new SinaUnknownErrorRunnable(this));
				}
	    	} else {
	    		sinaShareThread.activity.handler.post(new SinaUnknownErrorRunnable(this));
	    	}
	    }
	    
	    public void onComplete(String response) {
	    	LogUtil.log(true, SharedActivity.TAG, 
	    			"【SharedActivity.sinaShare().new RequestListener() {...}.onComplete()】"
	    			+ "【arg0=" + response + "】");
	    	sinaShareThread.activity.handler.post(new SinaShareSuccessRunnable(this, response));
	    }
	}
