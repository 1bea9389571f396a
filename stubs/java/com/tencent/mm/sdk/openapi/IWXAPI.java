// Stand-in for the WeChat SDK's app handle (IWXAPI, obfuscated in the calls; SDK not served): a = registerApp /
// handleIntent / sendReq, b = isWXAppInstalled.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	/** registerApp. */
	boolean a(String appId);

	/** handleIntent: handler is the object told of WeChat's requests and responses. */
	boolean a(Intent intent, Object handler);

	/** sendReq. */
	boolean a(j_2 request);

	/** isWXAppInstalled. */
	boolean b();
}
