// Stand-in for the Sina Weibo SDK's com.weibo.sdk.android.Weibo (app registration and sign-in; SDK not served). No
// account is ever signed in: the sign-in dialog is closed unsigned, so the listener gets onCancel.
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Weibo {
	public static Weibo getInstance(String appKey, String redirectUrl) {
		return new Weibo();
	}

	/** Reports onCancel on the main looper, as the dialog would when closed without signing in. */
	public void authorize(Context context, final WeiboAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(listener::onCancel);
	}
}
