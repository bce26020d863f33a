package com.solnovel.lightapp.tx5;

import android.os.Handler;
import android.os.Message;

import com.solnovel.lightapp.util.StringUtils;

final class UrlLoadHandler extends Handler {
    private TencentWebViewActivity activity;

    UrlLoadHandler(TencentWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {

        //加载页面
        String url = (String) message.obj;
        if (!StringUtils.isEmpty(url)) {
            if (!UrlChecker.hasScheme(url) && !UrlChecker.isUrl(url)) {
                url = "http://" + url;
            }

            // Only the first non-empty URL becomes initialUrl, which the back logic compares
            // against.
            if (StringUtils.isEmpty(this.activity.initialUrl)) {
                this.activity.initialUrl = url;
            }

            if (null != this.activity.webView) {
                this.activity.webView.loadUrl(url);
            }
        }
    }
}
