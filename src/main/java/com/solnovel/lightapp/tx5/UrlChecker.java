package com.solnovel.lightapp.tx5;

import android.webkit.URLUtil;

import com.solnovel.lightapp.util.StringUtils;

/**
 * 网址检查
 */
final class UrlChecker {

	/** 带有协议，如 http:// file:// */
	static boolean hasScheme(String url) {
		return !StringUtils.isEmpty(url) && url.contains("://");
	}

	/** 浏览器能打开的网址，如 http: https: about: javascript: */
	static boolean isUrl(String url) {
		return URLUtil.isValidUrl(url);
	}
}
