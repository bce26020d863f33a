package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 back/forward list: the framework WebView's list.
 */
public class WebBackForwardList {

	private final android.webkit.WebBackForwardList list;

	WebBackForwardList(android.webkit.WebBackForwardList list) {
		this.list = list;
	}

	public int getCurrentIndex() {
		return list.getCurrentIndex();
	}

	public android.webkit.WebHistoryItem getItemAtIndex(int index) {
		return list.getItemAtIndex(index);
	}
}
