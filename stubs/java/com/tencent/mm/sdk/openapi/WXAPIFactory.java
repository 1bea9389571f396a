// Stand-in for the WeChat SDK's factory com.tencent.mm.sdk.openapi.WXAPIFactory (SDK not served).
// The stand-in has no WeChat app to talk to: it answers "not installed", and so registers, handles and sends nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return false;
			}

			@Override
			public boolean handleIntent(Intent intent, Object handler) {
				return false;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req request) {
				return false;
			}

			@Override
			public boolean isWXAppInstalled() {
				return false;
			}
		};
	}
}
