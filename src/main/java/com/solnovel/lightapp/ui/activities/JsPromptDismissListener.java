package com.solnovel.lightapp.ui.activities;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * 监听采用WebView Javascript Prompt Cancel的监听器, 用于链接WebView对话框.
 *
 */
final class JsPromptDismissListener implements DialogInterface.OnCancelListener {
    private final JsResult result;

    JsPromptDismissListener(WebViewChromeClient webViewChromeClient, JsResult result) {
        this.result = result;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Closing the dialog without a button also cancels the prompt or confirm, so the page is
        // always answered.
        this.result.cancel();
    }
}
