package com.tencent.connect.a;

import android.content.Context;

/**
 * Stand-in for the QQ Connect SDK's session (obfuscated name): the token of the last login.
 */
public class i {
	public static String token;

	public static i a(String appId, Context context) {
		return new i();
	}

	/** session valid */
	public boolean b() {
		return token != null;
	}

	/** the token */
	public String a() {
		return token;
	}
}
