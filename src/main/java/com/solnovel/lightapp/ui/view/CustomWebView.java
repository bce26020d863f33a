/*
 * WebView with JavaScript enabled and a thin horizontal progress bar along its top. updateProgress
 * shows the bar below 100 and hides it at 100 or more. pauseWebView and resumeWebView stop and
 * restart the page together with the WebView timers.
 */
package com.solnovel.lightapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 应用内的 WebView：顶部一条加载进度
 */
public class CustomWebView extends WebView {
	private final ProgressBar progressBar;

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		// The bar's height is 3dp converted to pixels, placed at x 0, y 0 using WebView's absolute
		// layout params.
		addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density), 0, 0));
		getSettings().setJavaScriptEnabled(true);
	}

	public void updateProgress(int progress) {
		progressBar.setProgress(progress);
		progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
	}

	public void finishLoading() {
		updateProgress(100);
	}

	public void pauseWebView() {
		onPause();
		// pauseTimers acts on all WebViews in the process, not only this one.
		pauseTimers();
	}

	public void resumeWebView() {
		onResume();
		resumeTimers();
	}
}
