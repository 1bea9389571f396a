// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXTextObject (SDK not served): text content of a message.
package com.tencent.mm.sdk.openapi;

public class WXTextObject {
	public String text;
}
