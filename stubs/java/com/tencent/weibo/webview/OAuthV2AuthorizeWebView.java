// Stand-in for the Tencent Weibo SDK's sign-in page com.tencent.weibo.webview.OAuthV2AuthorizeWebView (SDK not
// served). No account is ever signed in: the page closes at once with RESULT_CANCELED and grants no token.
package com.tencent.weibo.webview;

import android.app.Activity;
import android.os.Bundle;

public class OAuthV2AuthorizeWebView extends Activity {
	/** Result code of a finished sign-in; the "oauth" extra then holds the OAuthV2 with its token. */
	public static final int RESULT_CODE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
