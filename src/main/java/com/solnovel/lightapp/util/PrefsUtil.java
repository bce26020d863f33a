/*
 * Reads and writes int, String and boolean values in one private SharedPreferences file. Each
 * write is committed synchronously and returns whether it was stored.
 */
package com.solnovel.lightapp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 基于SharedPreferences简单数据存储
 * 
 */
public final class PrefsUtil {
	private static String prefsName = "LightAppAndroidCommon";
	
	public static boolean putInt(Context context, String key, int value) {
		// Each put opens a fresh editor and commits only its own value. commit blocks until the
		// value is on disk and returns false on failure.
		final SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		return editor.commit();
	}
	
	public static int getInt(Context context, String key, int defValue) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, defValue);
	}
	
	public static boolean putString(Context context, String key, String value) {
		final SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		return editor.commit();
	}

	public static String getString(Context context, String key) {
		// Defaults to null, so callers can tell a missing key from a stored empty string.
		return getString(context, key, null);
	}
	
	public static String getString(Context context, String key, String defValue) {
		final SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// A missing key yields defValue. A key stored with another type still makes getString
		// throw ClassCastException.
		return prefs.contains(key) ? prefs.getString(key, defValue) : defValue;
	}
	
	public static boolean putBoolean(Context context, String key, boolean value) {
		final SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}
	
	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, defValue);
	}
}
