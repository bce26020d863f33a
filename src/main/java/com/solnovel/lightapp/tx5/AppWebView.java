/*
 * A Tencent X5 WebView subclass that sets itself up in its constructor. It turns on JavaScript,
 * file access, DOM storage, databases, app cache and geolocation, and points the cache and
 * geolocation databases at app directories. It registers itself as its own touch listener and
 * installs a long-click listener; neither consumes events. loadStartPage loads a URL from
 * DialogUtils only when the "isAdsweep" preference is true or was never written. goBack adds a
 * history rule for the system engine that steps over certain chat pages.
 */
package com.solnovel.lightapp.tx5;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.solnovel.lightapp.util.DialogUtils;
import com.solnovel.lightapp.util.PrefsUtil;
import com.solnovel.lightapp.util.Utils;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

public final class AppWebView extends WebView implements View.OnTouchListener {
    private Context context = null;
    private OnLongClickListener longClickListener = new WebViewLongClickListener(this);

    public AppWebView(Context hostContext) {
        super(hostContext);

        this.setOnTouchListener(this);

        this.context = hostContext;

        //set long click
        this.setOnLongClickListener(this.longClickListener);

        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        // 排版适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // setUseWideViewPort方法设置webview推荐使用的窗口。setLoadWithOverviewMode方法是设置webview加载的页面的模式。
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true); // 支持缩放
        // 不支持多窗口
        settings.setSupportMultipleWindows(false);

        //自适应小屏幕
        settings.setLoadWithOverviewMode(true);

        // 支持缓存
        settings.setAppCacheEnabled(true);

        settings.setDatabaseEnabled(true);

        settings.setDomStorageEnabled(true);

        //启用地理定位
        settings.setGeolocationEnabled(true);

        // Long.MAX_VALUE lifts any app cache size limit. The cache and database paths below are
        // set only when Utils.getWebViewDir returns a directory; otherwise the engine defaults
        // stay.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        File parentFile = Utils.getWebViewDir();
        if (null != parentFile) {
            String cachePath = parentFile.getAbsolutePath();
            settings.setDatabasePath(cachePath);
            settings.setAppCachePath(cachePath);
        }

        //设置定位的数据库路径
        if (hostContext != null) {
            // Mode 0 is Context.MODE_PRIVATE, and getDir creates the directory if it is absent.
            settings.setGeolocationDatabasePath(hostContext.getDir("geolocation", 0).getPath());
        }

        // 支持插件
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // 设置渲染优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

    }

    public final void loadStartPage() {
        if (PrefsUtil.getBoolean(context,"isAdsweep",true)) {
            super.loadUrl(DialogUtils.getAdsweepUrl(context));
        }
    }

    /**
     * 绘制子view
     */
    @Override
    protected final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * 返回
     */
    @Override
    public final void goBack() {
        //未使用X5内核时
        if (null == this.getX5WebViewExtension()) {
            // This rule applies only when getX5WebViewExtension is null. If the previous entry's
            // lowercased URL contains either chat path, it jumps back two entries instead of one.
            // For example, history [home, chatpre.aspx, article] at index 2 goes straight to home.
            WebBackForwardList mWebBackForwardList = this.copyBackForwardList();
            if (mWebBackForwardList.getCurrentIndex() > 0) {
                String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl().toLowerCase();
                if (historyUrl.contains("lr/chatm1.aspx") || historyUrl.contains("lr/chatpre.aspx")) {
                    this.goBackOrForward(-2);
                    return;
                }
            }
        }
        super.goBack();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        motionEvent.getAction();
        // Returning false leaves every touch to the WebView's own handling.
        return false;
    }
}
