// Stand-in for the Sina Weibo SDK's com.weibo.sdk.android.api.StatusesAPI (SDK not served). No Weibo service is
// reached: a post reports a network error (status -1) to its listener.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

public class StatusesAPI {
	public StatusesAPI(Oauth2AccessToken accessToken) {
	}

	/** The listener gets onError with status -1 (no network answer). */
	public void update(String content, RequestListener listener) {
		listener.onError(new WeiboException(-1));
	}
}
