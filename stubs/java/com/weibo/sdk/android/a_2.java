// Stand-in for the Sina Weibo SDK's obfuscated access token com.weibo.sdk.android.a_2 (Oauth2AccessToken; SDK not
// served): the token text and its expiry time in milliseconds.
package com.weibo.sdk.android;

public class a_2 {
	private String token = "";
	private long expiresTime = 0L;

	public a_2() {
	}

	/** A token granted now for expiresIn seconds ("0" or null: no expiry given). */
	public a_2(String token, String expiresIn) {
		c(token);
		if (expiresIn != null && !expiresIn.equals("0")) {
			a(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
		}
	}

	/** isSessionValid: a token is held and it has not expired. */
	public boolean a() {
		return token != null && token.length() > 0
				&& (expiresTime == 0L || System.currentTimeMillis() < expiresTime);
	}

	/** getToken. */
	public String b() {
		return token;
	}

	/** setToken. */
	public void c(String token) {
		this.token = token;
	}

	/** getExpiresTime. */
	public long d() {
		return expiresTime;
	}

	/** setExpiresTime. */
	public void a(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
