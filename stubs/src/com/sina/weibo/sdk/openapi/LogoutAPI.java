package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Stand-in for the Weibo open API revokeoauth2: the token is always given up.
 */
public class LogoutAPI {
	public LogoutAPI(Context context, String appKey, Oauth2AccessToken token) {
	}

	public void logout(RequestListener listener) {
		// Answers before returning, with no request sent; the Weibo SDK answers only after its
		// revoke request to the server completes.
		listener.onComplete("{\"result\":\"true\"}");
	}
}
