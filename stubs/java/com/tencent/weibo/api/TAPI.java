// Stand-in for the Tencent Weibo SDK's com.tencent.weibo.api.TAPI (the tweet API; SDK not served). No Tencent Weibo
// service is reached: posting throws.
package com.tencent.weibo.api;

import com.tencent.weibo.oauthv2.OAuthV2;

import java.io.IOException;

public class TAPI {
	public TAPI(String oauthVersion) {
	}

	/** Posts content: always fails, the service cannot be reached. */
	public String add(OAuthV2 oauth, String format, String content, String clientIp) throws Exception {
		throw new IOException("Tencent Weibo is not reachable");
	}
}
