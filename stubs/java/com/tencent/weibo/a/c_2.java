// Stand-in for the Tencent Weibo SDK's obfuscated com.tencent.weibo.a.c_2 (TAPI, the tweet API; SDK not served). No
// Tencent Weibo service is reached: posting throws.
package com.tencent.weibo.a;

import com.tencent.weibo.oauthv2.OAuthV2;

import java.io.IOException;

public class c_2 {
	public c_2(String oauthVersion) {
	}

	/** add(oauth, format, content, clientip): always fails, the service cannot be reached. */
	public String a(OAuthV2 oauth, String format, String content, String clientIp) throws Exception {
		throw new IOException("Tencent Weibo is not reachable");
	}
}
