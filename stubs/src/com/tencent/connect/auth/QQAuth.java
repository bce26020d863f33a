package com.tencent.connect.auth;

import android.content.Context;

/**
 * Stand-in for the QQ Connect SDK's session: the token of the last login.
 */
public class QQAuth {
	public static String token;

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth();
	}

	public boolean isSessionValid() {
		return token != null;
	}

	public String getQQToken() {
		return token;
	}
}
