// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXMediaMessage (SDK not served): a message to share.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public WXTextObject mediaObject;
	public String description;
}
