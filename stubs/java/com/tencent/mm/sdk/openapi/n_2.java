// Stand-in for the WeChat SDK's obfuscated factory com.tencent.mm.sdk.openapi.n_2 (WXAPIFactory; SDK not served).
// The stand-in has no WeChat app to talk to: it answers "not installed", and so registers, handles and sends nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class n_2 {
	/** createWXAPI(context, appId). */
	public static IWXAPI a(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean a(String id) {
				return false;
			}

			@Override
			public boolean a(Intent intent, Object handler) {
				return false;
			}

			@Override
			public boolean a(j_2 request) {
				return false;
			}

			@Override
			public boolean b() {
				return false;
			}
		};
	}
}
