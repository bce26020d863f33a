package com.tencent.smtt.sdk;

import android.net.Uri;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

/**
 * Stand-in for the X5 WebChromeClient: progress, fullscreen video and the file chooser.
 */
public class WebChromeClient {

	public void onProgressChanged(WebView view, int progress) {
	}

	public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
	}

	public void onHideCustomView() {
	}

	public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
		callback.onReceiveValue(null);
	}
}
