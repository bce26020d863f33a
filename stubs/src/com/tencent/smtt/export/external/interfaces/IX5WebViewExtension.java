package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 WebView extension, which only the X5 core provides (never here).
 */
public interface IX5WebViewExtension {
	int getQQBrowserVersion();

	void setWebViewClientExtension(Object extension);

	void onAppExit();
}
