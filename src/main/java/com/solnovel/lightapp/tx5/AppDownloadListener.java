/*
 * Sends every download a page starts to the activity's openExternalUrl with only its URL; the user
 * agent, content disposition, MIME type and length are ignored.
 */
package com.solnovel.lightapp.tx5;

import com.tencent.smtt.sdk.DownloadListener;

/**
 * 网页中的下载交给外部应用打开
 */
final class AppDownloadListener implements DownloadListener {
	private final TencentWebViewActivity activity;

	AppDownloadListener(TencentWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		activity.openExternalUrl(url);
	}
}
