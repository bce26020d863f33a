/*
 * It has no overrides; installing it keeps link loading inside the WebView.
 */
package com.solnovel.lightapp.ui.activities;

import android.webkit.WebViewClient;

/**
 * 任务页中的链接在本页内打开
 */
final class ForwardWebViewClient extends WebViewClient {
	ForwardWebViewClient(TaskForwardActivity activity) {
	}
}
