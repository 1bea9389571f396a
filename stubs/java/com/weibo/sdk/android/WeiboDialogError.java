// Stand-in for the Sina Weibo SDK's com.weibo.sdk.android.WeiboDialogError (SDK not served): a failure of the
// sign-in dialog. The stand-in's sign-in never fails this way (it reports a cancel), so nothing creates one.
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {
	private static final long serialVersionUID = 1L;
}
