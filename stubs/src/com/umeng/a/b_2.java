package com.umeng.a;

import android.content.Context;

import stubs.StubSettings;

/**
 * Stand-in for Umeng analytics (obfuscated name): the online parameters are those of the stubs
 * settings (umeng.&lt;name&gt;); page statistics are not collected here.
 */
public class b_2 {

	/** updateOnlineConfig: the settings are read on each call */
	public static void c(Context context) {
	}

	/** getConfigParams */
	public static String a(Context context, String name) {
		String value = StubSettings.get("umeng." + name);
		return value == null ? "" : value;
	}

	/** onPause */
	public static void a(Context context) {
	}

	/** onResume */
	public static void b(Context context) {
	}
}
