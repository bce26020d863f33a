/*
 * Negative-button handler for a JavaScript prompt dialog. Cancelling the held JsPromptResult makes
 * the page's prompt() call return null instead of any typed text.
 */
package com.solnovel.lightapp.ui.activities;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

/**
 * 监听采用WebView Javascript Prompt 关闭按钮的监听器, 用于链接WebView 对话框.
 *
 */
final class JsPromptCancelListener implements DialogInterface.OnClickListener {
    private final JsPromptResult result;

    JsPromptCancelListener(WebViewChromeClient webViewChromeClient, JsPromptResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.result.cancel();
    }
}
