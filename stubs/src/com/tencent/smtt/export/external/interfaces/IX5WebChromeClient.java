package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 chrome client interface: the fullscreen-video callback.
 */
public interface IX5WebChromeClient {
	interface CustomViewCallback {
		void onCustomViewHidden();
	}
}
