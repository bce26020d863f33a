package com.solnovel.lightapp.tx5;

import android.net.Uri;
import android.util.Patterns;

import com.solnovel.lightapp.util.StringUtils;

/**
 * 网址检查
 */
final class UrlChecker {

	/** 带有协议，如 http: about: file: */
	static boolean hasScheme(String url) {
		return !StringUtils.isEmpty(url) && !StringUtils.isEmpty(Uri.parse(url).getScheme());
	}

	/** 网址（带协议时须为 http 或 https） */
	static boolean isUrl(String url) {
		if (StringUtils.isBlank(url)) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return (scheme == null || "http".equals(scheme) || "https".equals(scheme)) && Patterns.WEB_URL.matcher(url).matches();
	}
}
