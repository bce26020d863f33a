package com.tencent.c.a.g;

import android.content.Context;

/**
 * Stand-in for the WeChat SDK's API factory (obfuscated name).
 */
public class c_2 {
	public static a_2 a(Context context, String appId, boolean checkSignature) {
		return new a_2(context);
	}
}
