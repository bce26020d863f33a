/*
 * It has no overrides; installing it keeps link loading inside the WebView.
 */
package com.solnovel.lightapp.ui.activities;

import android.webkit.WebViewClient;

/**
 * 专题页中的链接在本页内打开
 */
final class SpecialDetailsWebViewClient extends WebViewClient {
	SpecialDetailsWebViewClient(SpecialDetailsActivity activity) {
	}
}
