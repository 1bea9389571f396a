// Stand-in for the Sina Weibo SDK's com.weibo.sdk.android.WeiboException (SDK not served): an error with the Weibo
// status code (-1: no network answer).
package com.weibo.sdk.android;

public class WeiboException extends Exception {
	private static final long serialVersionUID = 1L;
	private final int statusCode;

	public WeiboException(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
