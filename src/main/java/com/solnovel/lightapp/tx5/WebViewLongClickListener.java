/*
 * A long-click listener that only logs each long press and returns false, leaving the event to the
 * view's default handling.
 */
package com.solnovel.lightapp.tx5;

import android.util.Log;
import android.view.View;

final class WebViewLongClickListener implements View.OnLongClickListener {
    WebViewLongClickListener(AppWebView appWebView) {
        super();
    }

    @Override
    public final boolean onLongClick(View view) {
        Log.e("TencentWebView", "DemoWebView-onLongClick()");
        return false;
    }
}
