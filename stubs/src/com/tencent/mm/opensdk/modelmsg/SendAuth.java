package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's auth messages.
 */
public class SendAuth {

	/** The auth request: scope, state and the request's transaction. */
	public static class Req {
		public String scope;
		public String state;
		public String transaction;
	}
}
