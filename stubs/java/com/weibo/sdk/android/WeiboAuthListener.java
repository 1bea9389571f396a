// Stand-in for the Sina Weibo SDK's com.weibo.sdk.android.WeiboAuthListener (SDK not served): the outcome of a
// sign-in.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {
	/** The granted values (access_token, expires_in). */
	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onError(WeiboDialogError e);

	void onCancel();
}
