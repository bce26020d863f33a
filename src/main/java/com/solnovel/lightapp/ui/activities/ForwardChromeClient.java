/*
 * Passes each WebView load-progress value, from 0 to 100, to the activity's updateProgress, so the
 * progress display follows page loading.
 */
package com.solnovel.lightapp.ui.activities;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 任务页的加载进度
 */
final class ForwardChromeClient extends WebChromeClient {
	private final TaskForwardActivity activity;

	ForwardChromeClient(TaskForwardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		activity.updateProgress(progress);
	}
}
