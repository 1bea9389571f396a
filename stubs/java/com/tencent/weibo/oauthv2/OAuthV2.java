// Stand-in for the Tencent Weibo SDK's com.tencent.weibo.oauthv2.OAuthV2 (SDK not served): the OAuth 2 settings and
// token of the app.
package com.tencent.weibo.oauthv2;

public class OAuthV2 implements java.io.Serializable {
	private final String redirectUri;
	private String clientId;
	private String clientSecret;
	private String accessToken;
	private String expiresIn;
	private String openid;

	public OAuthV2(String redirectUri) {
		this.redirectUri = redirectUri;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getExpiresIn() {
		return expiresIn;
	}

	public String getOpenid() {
		return openid;
	}

	/** 0 once a sign-in has granted a token, else 1. */
	public int getStatus() {
		return accessToken != null && accessToken.length() > 0 ? 0 : 1;
	}
}
