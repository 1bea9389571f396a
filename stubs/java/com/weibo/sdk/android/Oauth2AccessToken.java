// Stand-in for the Sina Weibo SDK's com.weibo.sdk.android.Oauth2AccessToken (SDK not served): the token text and its
// expiry time in milliseconds.
package com.weibo.sdk.android;

public class Oauth2AccessToken {
	private String token = "";
	private long expiresTime = 0L;

	public Oauth2AccessToken() {
	}

	/** A token granted now for expiresIn seconds ("0" or null: no expiry given). */
	public Oauth2AccessToken(String token, String expiresIn) {
		setToken(token);
		if (expiresIn != null && !expiresIn.equals("0")) {
			setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
		}
	}

	/** A token is held and it has not expired. */
	public boolean isSessionValid() {
		return token != null && token.length() > 0
				&& (expiresTime == 0L || System.currentTimeMillis() < expiresTime);
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
