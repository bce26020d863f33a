/*
 * Drives the error and loading views from page events. Each page start hides the refresh view, and
 * an error shows it with the activity as its click listener. A page finishing on about:blank
 * closes the activity instead of hiding the loading view.
 */
package com.solnovel.lightapp.tx5;

import android.graphics.Bitmap;
import android.view.View;

import com.solnovel.lightapp.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 页面加载完成时隐藏启动画面，about:blank（关闭）时结束；加载出错时显示刷新的错误页
 */
final class AppWebViewClient extends WebViewClient {
	private final TencentWebViewActivity activity;

	AppWebViewClient(TencentWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Clears an error view left over from the previous load.
		activity.findViewById(R.id.lightapp_webview_error_refresh).setVisibility(View.GONE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if ("about:blank".equals(url)) {
			activity.finish();
			return;
		}
		activity.hideLoadingView();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		View refresh = activity.findViewById(R.id.lightapp_webview_error_refresh);
		refresh.setVisibility(View.VISIBLE);
		refresh.setOnClickListener(activity);
		activity.hideLoadingView();
	}
}
