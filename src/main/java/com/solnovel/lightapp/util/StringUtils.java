package com.solnovel.lightapp.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 字符串工具
 */
public final class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isBlank(String str) {
		// Whitespace-only strings count as blank.
		return str == null || str.trim().length() == 0;
	}

	/** 0 when the value is null or not a number */
	public static int toInt(Object value) {
		if (value instanceof Integer) {
			return (Integer) value;
		}
		try {
			// null becomes "null" and gives 0. " 42 " gives 42, and numbers outside the int range
			// give 0.
			return Integer.parseInt(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static String urlEncode(String str) throws UnsupportedEncodingException {
		return str == null ? null : URLEncoder.encode(str, "UTF-8");
	}

	/** One entry of the online parameter upgrade_mode against the app's version name */
	public static boolean isVersionMatch(String mode, String version) {
		// Both sides are trimmed before an exact match, so " 1.0 " matches "1.0". A blank mode
		// never matches.
		return !isBlank(mode) && version != null && mode.trim().equals(version.trim());
	}
}
