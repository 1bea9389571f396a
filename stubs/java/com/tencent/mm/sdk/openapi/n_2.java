// Stand-in for the WeChat SDK's obfuscated factory com.tencent.mm.sdk.openapi.n_2 (WXAPIFactory; SDK not served).
// The stand-in has no WeChat app to talk to: it answers "not installed", and so registers, handles and sends nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class n_2 {
	private static final String TAG = "WXApiStandIn";

	/** createWXAPI(context, appId). */
	public static IWXAPI a(Context context, final String appId) {
		return new IWXAPI() {
			@Override
			public boolean a(String id) {
				Log.d(TAG, "registerApp " + id + ": WeChat is not installed");
				return false;
			}

			@Override
			public boolean a(Intent intent, Object handler) {
				return false;
			}

			@Override
			public boolean a(j_2 request) {
				Log.d(TAG, "sendReq " + (request == null ? null : request.a) + ": WeChat is not installed");
				return false;
			}

			@Override
			public boolean b() {
				return false;
			}

			@Override
			public String toString() {
				return "IWXAPI[appId=" + appId + ",installed=false]";
			}
		};
	}
}
