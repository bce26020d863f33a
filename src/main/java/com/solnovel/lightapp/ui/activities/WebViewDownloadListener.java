/*
 * Download callback for the WebView. Instead of downloading, it passes the URL to the activity's
 * openExternal, which opens it in another app or ignores it if empty. The agent, type, disposition
 * and length are not used.
 */
package com.solnovel.lightapp.ui.activities;

import android.webkit.DownloadListener;

/**
 * 监听WebView下载的监听器, 用于在外部打开下载地址.
 *
 */
final class WebViewDownloadListener implements DownloadListener {

    private WebViewActivity webViewActivity;

    WebViewDownloadListener(WebViewActivity activity) {
        this.webViewActivity = activity;
    }

    @Override
    public final void onDownloadStart(final String url, final String userAgent,
                                      final String contentDisposition, final String mimetype, final long contentLength) {
        this.webViewActivity.openExternal(url);
    }
}
