package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics: page statistics are not collected here.
 */
public class MobclickAgent {
	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
