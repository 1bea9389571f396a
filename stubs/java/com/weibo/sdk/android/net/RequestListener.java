// Stand-in for the Sina Weibo SDK's com.weibo.sdk.android.net.RequestListener (SDK not served): the outcome of an API
// request.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

public interface RequestListener {
	/** The response text. */
	void onComplete(String response);

	void onError(WeiboException e);
}
