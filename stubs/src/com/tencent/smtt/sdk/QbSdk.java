package com.tencent.smtt.sdk;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

/**
 * Stand-in for the X5 SDK entry: the system WebView is always used here, and the web caches
 * cleared are the framework's.
 */
public final class QbSdk {

	public static void forceSysWebView() {
	}

	public static void clearAllWebViewCache(Context context) {
		WebStorage.getInstance().deleteAllData();
		CookieManager.getInstance().removeAllCookies(null);
	}

	public static void reset(Context context) {
		context.deleteDatabase("webview.db");
		context.deleteDatabase("webviewCache.db");
	}
}
