/*
 * Answers a page's JavaScript alert. Clicking the dialog button confirms the held JsResult, which
 * lets the WebView resume the script that is waiting on the alert.
 */
package com.solnovel.lightapp.ui.activities;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * 监听采用WebView Javascript Alert Ok的监听器, 用于链接WebView对话框.
 *
 */
final class JsAlertOkListener implements DialogInterface.OnClickListener {
    private final JsResult result;

    JsAlertOkListener(WebViewChromeClient webViewChromeClient, JsResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.result.confirm();
    }
}
