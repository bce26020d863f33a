/*
 * Positive-button handler for a JavaScript confirm dialog. Confirming the held JsResult makes the
 * page's confirm() call return true and lets the script continue.
 */
package com.solnovel.lightapp.ui.activities;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * 监听采用WebView Javascript Confirm Ok的监听器, 用于链接WebView对话框.
 *
 */
final class JsConfirmOkListener implements DialogInterface.OnClickListener {
    private final JsResult result;

    JsConfirmOkListener(WebViewChromeClient webViewChromeClient, JsResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.result.confirm();
    }
}
