/*
 * Positive-button handler for a JavaScript prompt dialog. On click it reads the text currently in
 * the prompt layout's EditText and confirms the JsPromptResult with it, so the page's prompt()
 * returns that string.
 */
package com.solnovel.lightapp.ui.activities;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.JsPromptResult;
import android.widget.EditText;

import com.solnovel.lightapp.R;

/**
 * 监听采用WebView Javascript Prompt Ok的监听器, 用于链接WebView对话框.
 *
 */
final class JsPromptOkListener implements DialogInterface.OnClickListener {
    private final View promptView;
    private final JsPromptResult result;

    JsPromptOkListener(WebViewChromeClient webViewChromeClient, View promptView, JsPromptResult result) {
        this.promptView = promptView;
        this.result = result;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The field is looked up in the view inflated for this dialog, so the value is whatever it
        // holds at click time, possibly an empty string.
        String value = ((EditText)this.promptView.findViewById(R.id.prompt)).getText().toString();
        this.result.confirm(value);
    }
}
