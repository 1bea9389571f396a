// Stand-in for the Sina Weibo SDK's obfuscated com.weibo.sdk.android.g_2 (WeiboAuthListener; SDK not served): the
// outcome of a sign-in.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface g_2 {
	/** onComplete: the granted values (access_token, expires_in). */
	void a(Bundle values);

	/** onWeiboException. */
	void a(WeiboException e);

	/** onError. */
	void a(WeiboDialogError e);

	/** onCancel. */
	void a();
}
