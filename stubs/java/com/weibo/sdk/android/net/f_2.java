// Stand-in for the Sina Weibo SDK's obfuscated com.weibo.sdk.android.net.f_2 (RequestListener; SDK not served): the
// outcome of an API request.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

public interface f_2 {
	/** onComplete: the response text. */
	void a(String response);

	/** onError. */
	void a(WeiboException e);
}
