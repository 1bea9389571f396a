// Stand-in for the Sina Weibo SDK's obfuscated com.weibo.sdk.android.e_2 (Weibo: app registration and sign-in; SDK
// not served). No account is ever signed in: the sign-in dialog is closed unsigned, so the listener gets onCancel.
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class e_2 {
	/** getInstance(appKey, redirectUrl). */
	public static e_2 a(String appKey, String redirectUrl) {
		return new e_2();
	}

	/** authorize: reports onCancel on the main looper, as the dialog would when closed without signing in. */
	public void a(Context context, final g_2 listener) {
		new Handler(Looper.getMainLooper()).post(listener::a);
	}
}
