// Stand-in for the WeChat SDK's obfuscated com.tencent.mm.sdk.openapi.j_2 (SendMessageToWX.Req; SDK not served):
// a = transaction id, b = the message.
package com.tencent.mm.sdk.openapi;

public class j_2 {
	public String a;
	public WXMediaMessage b;
}
