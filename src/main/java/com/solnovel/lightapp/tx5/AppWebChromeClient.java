/*
 * Chrome callbacks that write straight into the web activity's fields. Progress hides the loading
 * view. Full-screen video goes into a container on top of the window's decor view and is recorded
 * in customView and customViewCallback, so exitFullscreen can undo it. File picks go to a system
 * chooser, and the callback is stored for the result.
 */
package com.solnovel.lightapp.tx5;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 加载到 80% 时隐藏启动画面；全屏播放视频；网页选择文件
 */
final class AppWebChromeClient extends WebChromeClient {
	private final TencentWebViewActivity activity;

	AppWebChromeClient(TencentWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		// Fires on every progress step from 80 up, so hideLoadingView may run several times per
		// page.
		if (progress >= 80) {
			activity.hideLoadingView();
		}
	}

	@Override
	public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
		// Only one custom view at a time: a second request is refused at once through its own
		// callback.
		if (activity.customView != null) {
			callback.onCustomViewHidden();
			return;
		}
		activity.videoContainer = activity.new BlackFrameLayout(activity);
		// -1 is MATCH_PARENT, so the video fills the container and the container fills the window.
		activity.videoContainer.addView(view, new FrameLayout.LayoutParams(-1, -1));
		((FrameLayout) activity.getWindow().getDecorView()).addView(activity.videoContainer, new FrameLayout.LayoutParams(-1, -1));
		activity.customView = view;
		activity.customViewCallback = callback;
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Override
	public void onHideCustomView() {
		activity.exitFullscreen();
	}

	@Override
	public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
		activity.fileChooserCallback = callback;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		activity.startActivityForResult(Intent.createChooser(intent, null), 2);
	}
}
