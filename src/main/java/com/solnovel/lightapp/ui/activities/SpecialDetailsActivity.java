/*
 * Shows the web page named by the intent's data URI in a CustomWebView and exposes
 * JavascriptBridge to it as "solnovel". Pages pass product JSON to add, which saves the parsed
 * item, or to open, which opens it when canOpen allows. A new intent with data reloads the view in
 * place. Without data on creation the activity finishes. Back walks web history first and then
 * calls finishTask, which may start MainActivity before finishing.
 */
package com.solnovel.lightapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crash.report.CrashReportHelper;
import com.solnovel.lightapp.R;
import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.ui.view.CustomWebView;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.SystemUtils;
import com.solnovel.lightapp.util.Utils;
import com.umeng.analytics.MobclickAgent;

public class SpecialDetailsActivity extends BaseActivity {

    public final class JavascriptBridge {

        private SpecialDetailsActivity activity = null;

        public JavascriptBridge() {
            super();
            this.activity = SpecialDetailsActivity.this;
        }

        @JavascriptInterface
        public final void add(String productJson) {
            ProductItem item = Utils.parseProductItem(productJson);
            SystemUtils.saveProductItem(activity, item);
        }

        @JavascriptInterface
        public final void open(String productJson) {
            ProductItem item = Utils.parseProductItem(productJson);
            if (item != null && item.canOpen()) {
                // The raw JSON string, not the parsed item, is passed on once the parsed item
                // allows opening.
                SystemUtils.openWebPage(activity, productJson);
            }
        }
    }


    private CustomWebView webView = null;
    private ProgressBar progressBar = null;
    TextView titleView = null;


    /**
     * An empty URL is ignored, so the current page stays.
     */
    private void loadPageUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Below 100 the bar shows the value; 100 or more hides it as INVISIBLE, so it keeps its layout
     * space.
     */
    public final void updateProgress(int progress) {
        if (100 > progress) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    public void finishTask(View v) {
        CrashReportHelper.getInstance();
        // When needsMainActivity says so, MainActivity is started before this screen finishes, so
        // the user lands on it.
        if (CrashReportHelper.needsMainActivity(this)) {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_details);

        webView = (CustomWebView) findViewById(R.id.product_packing_webview);

        titleView = (TextView) findViewById(R.id.title_txt_view);
        webView.setWebViewClient(new SpecialDetailsWebViewClient(this));
        WebSettings settings = webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false);
        // Registered before the first loadUrl in onCreate, so scripts on the first page can
        // already reach window.solnovel.
        webView.addJavascriptInterface(new JavascriptBridge(), "solnovel");

        webView.setWebChromeClient(new SpecialDetailsChromeClient(this));
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        Intent intent = getIntent();
        // A data URI is required; without one the activity closes.
        if (intent.getData() != null) {
            loadPageUrl(intent.getDataString());
        } else {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        // clearCache(true) drops disk-cached files as well as memory ones; child views are removed
        // before destroy.
        if (webView != null) {
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Key code 4 is the back key, which walks web history first; the method returns false
            // for every key and never calls super.
            case 4:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finishTask(null);
                }
            default:
                return false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent.getData() != null) {
            loadPageUrl(intent.getDataString());
        }
        // setIntent makes later getIntent calls return this newest intent.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        webView.pauseWebView();
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        webView.resumeWebView();
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


}
