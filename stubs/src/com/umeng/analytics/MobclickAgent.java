package com.umeng.analytics;

import android.content.Context;

import stubs.StubSettings;

/**
 * Stand-in for Umeng analytics: the online parameters are those of the stubs settings
 * (umeng.&lt;name&gt;); page statistics are not collected here.
 */
public class MobclickAgent {

	/** the settings are read on each call */
	public static void updateOnlineConfig(Context context) {
	}

	public static String getConfigParams(Context context, String name) {
		String value = StubSettings.get("umeng." + name);
		return value == null ? "" : value;
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
