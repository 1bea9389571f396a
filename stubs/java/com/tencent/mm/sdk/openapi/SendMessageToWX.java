// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.SendMessageToWX (SDK not served): its request to share a
// message.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
	public static class Req {
		public String transaction;
		public WXMediaMessage message;
	}
}
