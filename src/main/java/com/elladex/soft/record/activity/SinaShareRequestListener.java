package com.elladex.soft.record.activity;

import com.elladex.android.log.LogUtil;
import com.elladex.soft.record.share.weibo.AppConstants;
import com.weibo.sdk.android.WeiboException;

final class SinaShareRequestListener implements com.weibo.sdk.android.net.f_2 {

		final SharedSinaShareThread sinaShareThread;

        SinaShareRequestListener(SharedSinaShareThread sinaShareThread) {
			this.sinaShareThread = sinaShareThread;
		}
        
	    public void a(WeiboException arg0) {
	    	LogUtil.log(true, SharedActivity.TAG, 
	    			"【SharedActivity.sinaShare().new RequestListener() {...}.onError()】【arg0=" + arg0 + "】");
	    	if (-1 == arg0.getStatusCode()) {
	    		/*网络未连接*/
				sinaShareThread.activity.handler.post(new SinaNetErrorRunnable(this));
				return;
			}
	    	String errorStr = arg0.getLocalizedMessage();
	    	LogUtil.warn(SharedActivity.TAG, "【SharedActivity.sinaShare()"
	    			+ "【 info=分享错误："+ "】" + errorStr);
	    	if (errorStr != null) {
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
	    
	    public void a(String arg0) {
	    	LogUtil.log(true, SharedActivity.TAG, 
	    			"【SharedActivity.sinaShare().new RequestListener() {...}.onComplete()】"
	    			+ "【arg0=" + arg0 + "】");
	    	sinaShareThread.activity.handler.post(new SinaShareSuccessRunnable(this, arg0));
	    }
	}
