/*
 * Passes the WebView's load progress, from 0 to 100, to updateProgress, and puts each page title
 * the WebView reports into the activity's title view, so the header follows navigation.
 */
package com.solnovel.lightapp.ui.activities;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 专题页的加载进度和标题
 */
final class SpecialDetailsChromeClient extends WebChromeClient {
	private final SpecialDetailsActivity activity;

	SpecialDetailsChromeClient(SpecialDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		activity.updateProgress(progress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.titleView.setText(title);
	}
}
