// Stand-in for the Sina Weibo SDK's obfuscated com.weibo.sdk.android.e_2 (Weibo: app registration and sign-in; SDK
// not served). No account is ever signed in: the sign-in dialog is closed unsigned, so the listener gets onCancel.
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class e_2 {
	private static final String TAG = "WeiboStandIn";
	private static e_2 instance;
	private final String appKey;
	private final String redirectUrl;

	private e_2(String appKey, String redirectUrl) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
	}

	/** getInstance(appKey, redirectUrl). */
	public static synchronized e_2 a(String appKey, String redirectUrl) {
		if (instance == null || !instance.appKey.equals(appKey) || !instance.redirectUrl.equals(redirectUrl)) {
			instance = new e_2(appKey, redirectUrl);
		}
		return instance;
	}

	/** authorize: reports onCancel on the main looper, as the dialog would when closed without signing in. */
	public void a(Context context, final g_2 listener) {
		Log.d(TAG, "authorize appKey=" + appKey + ": no account can sign in, reporting cancel");
		new Handler(Looper.getMainLooper()).post(listener::a);
	}

	@Override
	public String toString() {
		return "e_2[appKey=" + appKey + ",redirectUrl=" + redirectUrl + "]";
	}
}
