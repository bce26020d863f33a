/*
 * Shared log tag and label helpers, plus formatNow, which formats the current time with a given
 * format.
 */
package com.solnovel.lightapp.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class AppConstants {

	public static final SimpleDateFormat TIMESTAMP_FORMAT;

	/** 日志标签 */
	public static final String TAG = "LightApp", requestLabel = "request";

	/**
	 * For example, getLabel("request") gives "[request]".
	 */
	public static String getLabel(String label) {
		return "[" + label + "]";
	}

	static {
		TIMESTAMP_FORMAT = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss ms");
	}

	public static long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	public static String formatNow(SimpleDateFormat format) {
		long currentTime = AppConstants.currentTimeMillis();
		Date dateTime = new Date(currentTime);
		return format.format(dateTime);
	}
}
