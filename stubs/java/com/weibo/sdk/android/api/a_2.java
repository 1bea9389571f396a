// Stand-in for the Sina Weibo SDK's obfuscated com.weibo.sdk.android.api.a_2 (StatusesAPI; SDK not served). No
// Weibo service is reached: a post reports a network error (status -1) to its listener.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.f_2;

public class a_2 {
	public a_2(com.weibo.sdk.android.a_2 accessToken) {
	}

	/** update(content, listener): the listener gets onError with status -1 (no network answer). */
	public void a(String content, f_2 listener) {
		listener.a(new WeiboException(-1));
	}
}
