/*
 * A FrameLayout holding one framework WebView that receives every call, with each X5 listener
 * wrapped in a framework listener.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient.FileChooserParams;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.IX5WebViewExtension;

/**
 * Stand-in for the X5 (Tencent browser core) WebView. There is no X5 core here, so it is a
 * FrameLayout around the framework's android.webkit.WebView and hands every call on to it,
 * as the X5 SDK itself does when it falls back to the system WebView.
 */
public class WebView extends FrameLayout {

	private final android.webkit.WebView view;
	private final WebSettings settings;

	public WebView(Context context) {
		super(context);
		view = new android.webkit.WebView(context);
		settings = new WebSettings(view.getSettings());
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** the version of the X5 core on the device: none here */
	public static int getTbsCoreVersion(Context context) {
		// Always 0 in this stub, as if no X5 core were installed, where the X5 SDK reports the
		// installed core's version.
		return 0;
	}

	/** the X5 extension, null without the X5 core */
	public IX5WebViewExtension getX5WebViewExtension() {
		return null;
	}

	public WebSettings getSettings() {
		return settings;
	}

	public void loadUrl(String url) {
		view.loadUrl(url);
	}

	public String getUrl() {
		return view.getUrl();
	}

	public String getTitle() {
		return view.getTitle();
	}

	public boolean canGoBack() {
		return view.canGoBack();
	}

	public void goBack() {
		view.goBack();
	}

	public void goBackOrForward(int steps) {
		view.goBackOrForward(steps);
	}

	public void reload() {
		view.reload();
	}

	public void destroy() {
		view.destroy();
	}

	public WebBackForwardList copyBackForwardList() {
		return new WebBackForwardList(view.copyBackForwardList());
	}

	public void addJavascriptInterface(Object object, String name) {
		view.addJavascriptInterface(object, name);
	}

	public void setWebViewClient(final WebViewClient client) {
		view.setWebViewClient(new android.webkit.WebViewClient() {
			@Override
			public void onPageStarted(android.webkit.WebView v, String url, Bitmap favicon) {
				client.onPageStarted(WebView.this, url, favicon);
			}

			@Override
			public void onPageFinished(android.webkit.WebView v, String url) {
				client.onPageFinished(WebView.this, url);
			}

			@Override
			public void onReceivedError(android.webkit.WebView v, int errorCode, String description, String failingUrl) {
				client.onReceivedError(WebView.this, errorCode, description, failingUrl);
			}
		});
	}

	public void setWebChromeClient(final WebChromeClient client) {
		view.setWebChromeClient(new android.webkit.WebChromeClient() {
			@Override
			public void onProgressChanged(android.webkit.WebView v, int progress) {
				client.onProgressChanged(WebView.this, progress);
			}

			@Override
			public void onShowCustomView(View customView, final CustomViewCallback callback) {
				client.onShowCustomView(customView, new IX5WebChromeClient.CustomViewCallback() {
					@Override
					public void onCustomViewHidden() {
						callback.onCustomViewHidden();
					}
				});
			}

			@Override
			public void onHideCustomView() {
				client.onHideCustomView();
			}

			@Override
			public boolean onShowFileChooser(android.webkit.WebView v, final android.webkit.ValueCallback<Uri[]> files,
					FileChooserParams params) {
				// Unlike the framework's request, the accept type and capture mode passed on are
				// always empty strings, and at most one chosen Uri reaches the framework callback.
				client.openFileChooser(new ValueCallback<Uri>() {
					@Override
					public void onReceiveValue(Uri uri) {
						files.onReceiveValue(uri == null ? null : new Uri[] { uri });
					}
				}, "", "");
				return true;
			}
		});
	}

	public void setDownloadListener(final DownloadListener listener) {
		view.setDownloadListener(new android.webkit.DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
			}
		});
	}
}
