// Stand-in for the WeChat SDK's app handle com.tencent.mm.sdk.openapi.IWXAPI (SDK not served).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	boolean registerApp(String appId);

	/** handler is the object told of WeChat's requests and responses. */
	boolean handleIntent(Intent intent, Object handler);

	boolean sendReq(SendMessageToWX.Req request);

	boolean isWXAppInstalled();
}
