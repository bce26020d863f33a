/*
 * Negative-button handler for a JavaScript confirm dialog. It cancels the held JsResult, so the
 * page's confirm() call returns false instead of staying blocked.
 */
package com.solnovel.lightapp.ui.activities;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 *
 * 监听采用WebView Javascript Confirm Cancel的监听器, 用于链接WebView对话框.
 *
 */
final class JsConfirmCancelListener implements DialogInterface.OnClickListener {
    private final JsResult result;

    JsConfirmCancelListener(WebViewChromeClient webViewChromeClient, JsResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.result.cancel();
    }
}
