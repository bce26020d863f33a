/*
 * Hosts one web page in AppWebView inside a screen with a title bar, a slide-in menu, a floating
 * button and a loading splash. onCreate and onNewIntent turn the intent's data URI into a
 * ProductItem and queue its URL through urlHandler with a 500 ms delay. UrlLoadHandler then
 * records the first URL as initialUrl, which goBackOrFinish compares against later.
 * fetchProductInfo hands a unique id to a FetchProductInfoTask on ThreadPoolHelper, and
 * ProductHandler in productHandler sets product from a JSON reply. The back key, title buttons and
 * menu items share goBackOrFinish, toggleMenu and setFullscreen, while the fullscreen choice and
 * floating-button position persist through PrefsUtil.
 */
package com.solnovel.lightapp.tx5;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.app.AppManager;
import com.solnovel.lightapp.LightAppApplication;
import com.solnovel.lightapp.R;
import com.solnovel.lightapp.floating.FloatingButtonTouchListener;
import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.ui.activities.AppInfoActivity;
import com.solnovel.lightapp.ui.activities.AppSettingActivity;
import com.solnovel.lightapp.ui.activities.BaseActivity;
import com.solnovel.lightapp.ui.activities.CategoryDetailActivity;
import com.solnovel.lightapp.ui.activities.LoginActivity;
import com.solnovel.lightapp.util.AnimationFactory;
import com.solnovel.lightapp.util.HistoryStore;
import com.solnovel.lightapp.util.PrefsUtil;
import com.solnovel.lightapp.util.StatisticsCollector;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.SystemUtils;
import com.solnovel.lightapp.util.ThreadPoolHelper;
import com.solnovel.lightapp.util.Utils;
import com.minovan.layaplugin.PluginInjector;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

public class TencentWebViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in onCreate and added to webContainer; UrlLoadHandler reaches into this
     * package-private field to load pages.
     */
    AppWebView webView;
    protected FrameLayout videoContainer;
    private ViewGroup webContainer;
    private ImageButton floatingButton;
    /**
     * The first URL UrlLoadHandler loads; once the page is back at it, goBackOrFinish calls
     * finishTask instead of going back.
     */
    String initialUrl;
    /**
     * When request code 2 returns, this is answered with the chosen Uri, or null, and then cleared
     * so it fires only once.
     */
    ValueCallback<Uri> fileChooserCallback;
    /**
     * Non-null while a video is shown as a custom fullscreen view; the back key and exitFullscreen
     * test it.
     */
    View customView;
    IX5WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * True when the product says it came from a home-screen shortcut; pages read it through
     * JsBridge.fromDesktop.
     */
    public boolean fromDesktop = false;
    private ImageView backButton = null;
    private ImageView shareButton = null;
    private ImageView refreshButton = null;
    private ImageView closeButton = null;
    View loadingView = null;    //启动画面
    ImageView loadingImage = null;    //启动画面的图片
    private View menuPanel = null;
    private View menuMask = null;
    private View normalModeView = null;
    /**
     * The whole menu overlay; its visibility decides whether toggleMenu opens or closes and
     * whether the back key closes the menu.
     */
    View menuLayout = null;
    /**
     * Comes from the "AppointShareTitle" extra and, when set, is preferred over the page title
     * when sharing without complete product info.
     */
    private String shareTitle;

    /**
     * Null when the intent data does not parse as a product; onCreate then hides the add and info
     * menu items.
     */
    ProductItem product = null;

    /**
     * Exposed to page script as the "LayaGamePlugin" object in onCreate.
     */
    private PluginInjector pluginInjector = new PluginInjector(this);

    /**
     * Indexed by the "LightAppFontSize" preference, whose default of 1 selects NORMAL; the stored
     * value must lie in 0..3.
     */
    private static final WebSettings.TextSize[] TEXT_SIZES = {
            WebSettings.TextSize.SMALLER,
            WebSettings.TextSize.NORMAL,
            WebSettings.TextSize.LARGER,
            WebSettings.TextSize.LARGEST
    };

    /**
     * Request 0 returns from the settings screen and reapplies the font size. Unless the network
     * type is 1 (Wi-Fi), it also reapplies the image-loading preference, mirroring onCreate.
     * Request 2 hands a picked file to the page, and request 1 from the info screen falls to
     * default.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:    //从设置页返回
                WebSettings settings = webView.getSettings(); // tbs内核
                int fontSizeId = PrefsUtil.getInt(this, "LightAppFontSize", 1);
                settings.setTextSize(TEXT_SIZES[fontSizeId]);
                if (1 != this.getNetworkType()) {
                    settings.setLoadsImagesAutomatically(PrefsUtil.getBoolean(this, "LightAppEnableImages", true));
                }
                break;
            //选择文件
            case 2:
                if (fileChooserCallback != null) {
                    // A cancelled result or one without data still calls back with null, so the
                    // page's pending chooser always gets an answer.
                    Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                    fileChooserCallback.onReceiveValue(result);
                    fileChooserCallback = null;
                }
                break;
            default:
                break;
        }
    }

    //切换是否显示  menu菜单栏
    private void toggleMenu(boolean isAnim) {
        // isAnim true always closes the menu, while false toggles it by current visibility.
        // Closing leaves menuLayout visible here and hands the end of the slide-out to
        // MenuHideAnimationListener, so the animation can play. Opening shows the layout at once.
        if (isAnim || View.GONE != menuLayout.getVisibility()) { //关闭菜单
            Animation translateAnimation = AnimationFactory.getInstance().slideOut();
            menuPanel.startAnimation(translateAnimation);
            menuMask.startAnimation(AnimationFactory.getInstance().fadeOut());
            //监听动画
            translateAnimation.setAnimationListener(new MenuHideAnimationListener(this));
        } else { //打开
            Animation animation = AnimationFactory.getInstance().slideIn();
            menuPanel.startAnimation(animation);
            menuMask.startAnimation(AnimationFactory.getInstance().fadeIn());
            menuLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is always consumed. It first leaves video fullscreen, then closes an open menu
        // (visibility 0 is View.VISIBLE), and only then goes back or calls finishTask.
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (customView != null) { //视频播放退出全屏
                    exitFullscreen();
                } else { //点击back按钮
                    if (0 == menuLayout.getVisibility()) { //关闭菜单栏
                        toggleMenu(true);
                    } else {
                        this.goBackOrFinish();
                    }
                }
                break;
            default:
                handled = super.onKeyUp(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        Log.e("TencentWebViewActivity", "QQBrowserSDK core version is " + com.tencent.smtt.sdk.WebView.getTbsCoreVersion(this));
        // When getTbsCoreVersion reports 0, the SDK is forced onto the system WebView before any
        // web view is created.
        if (WebView.getTbsCoreVersion(this) == 0) {
            QbSdk.forceSysWebView();
        }
        setContentView(R.layout.activity_lightapp_webview);

        //初始化启动画面
        loadingView = findViewById(R.id.lightapp_webview_loading_layout);
        loadingImage = (ImageView) findViewById(R.id.lightapp_webview_loading_image);
        // The splash animation starts 300 ms after creation; hideLoadingView later switches this
        // software layer to a hardware one.
        loadingView.postDelayed(new LoadingAnimationRunnable(this), 300);
        if (Build.VERSION.SDK_INT >= 11) {
            loadingView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        //设置webview
        webContainer = (ViewGroup) findViewById(R.id.lightapp_webview_container);
        webView = new AppWebView(this);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // -1 is MATCH_PARENT for both width and height.
        webContainer.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        floatingButton = (ImageButton) findViewById(R.id.lightapp_webview_floating_button);
        floatingButton.setOnTouchListener(new FloatingButtonTouchListener(this, webContainer));

        final WebSettings settings = webView.getSettings();
        final int fontSizeId = PrefsUtil.getInt(this, "LightAppFontSize", 1);
        settings.setTextSize(TEXT_SIZES[fontSizeId]);
        // Image loading follows the preference only off Wi-Fi; on type 1 the engine default is
        // kept.
        if (1 != this.getNetworkType()) {
            settings.setLoadsImagesAutomatically(PrefsUtil.getBoolean(this, "LightAppEnableImages", true));
        }

        // Pages reach JsBridge as the "solnovel" object; both bridges depend on the JavaScript
        // support AppWebView enables.
        webView.addJavascriptInterface(new JsBridge(), "solnovel");
        webView.addJavascriptInterface(this.pluginInjector, "LayaGamePlugin");

        webView.setWebViewClient(new AppWebViewClient(this));
        webView.setWebChromeClient(new AppWebChromeClient(this));

        //set download listener
        webView.setDownloadListener(new AppDownloadListener(this));

        // X5SDK 支持
        if (null != webView.getX5WebViewExtension()) {
            // The client extension is installed only when an X5 extension exists.
            Log.e("robins", "CoreVersion_FromSDK::" + webView.getX5WebViewExtension().getQQBrowserVersion());
            webView.getX5WebViewExtension().setWebViewClientExtension(new AppWebViewClientExtension(this));
        } else {
            Log.e("robins", "CoreVersion");
        }

        // The elapsed time from here to the statistics calls is only logged.
        long beginTime = System.currentTimeMillis();
        Intent intent = this.getIntent();
        if (null != intent.getData()) {
            String uri = intent.getDataString();
            this.product = Utils.parseProductItem(uri);
            shareTitle = intent.getStringExtra("AppointShareTitle");
            if (null == this.product || StringUtils.isEmpty(this.product.getUrl())) {
                this.loadUrlDelayed(uri);
            } else {
                this.loadUrlDelayed(this.product.getUrl());
                // Products flagged for secondary info have details fetched in the background.
                // While the flag is set, share, add and info treat the product as incomplete.
                if (this.product.isNeedSecondaryObtainAppInfo()) {
                    this.fetchProductInfo(this.product.getUniqueId());
                }

                HistoryStore.add(this, this.product.getUniqueId());
            }
        }

        // Each creation counts one open: a shortcut open when the product says so, a normal open
        // otherwise. Products without a unique id are not counted.
        if (null != this.product && !StringUtils.isEmpty(this.product.getUniqueId())) {
            if (this.product.isOpenFromShortcut()) {
                //统计快捷方式点击量
                StatisticsCollector.getInstance().recordOpenShortcut(this.product.getUniqueId(), this.product.getSiteId());
                this.fromDesktop = true;
            } else {
                //统计打开次数
                StatisticsCollector.getInstance().recordOpen(this.product.getUniqueId(), this.product.getSiteId());
            }
        }
        long endTime = System.currentTimeMillis();
        Log.d("time-cost", "cost time: " + (endTime - beginTime));

        // createInstance must run before getInstance, which needs an existing instance.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

        //init button
        this.backButton = (ImageView) findViewById(R.id.lightapp_webview_title_back);
        backButton.setOnClickListener(this);

        this.shareButton = (ImageView) findViewById(R.id.lightapp_webview_title_share);
        shareButton.setOnClickListener(this);

        this.refreshButton = (ImageView) findViewById(R.id.lightapp_webview_title_refresh);
        this.refreshButton.setOnClickListener(this);

        this.closeButton = (ImageView) findViewById(R.id.lightapp_webview_close);
        this.closeButton.setOnClickListener(this);

        this.menuPanel = findViewById(R.id.lightapp_menu_items_panel);

        menuMask = findViewById(R.id.lightapp_webview_menu_mask);

        menuMask.setOnClickListener(this);

        this.menuLayout = findViewById(R.id.lightapp_webview_menu);
        normalModeView = findViewById(R.id.lightapp_webview_layout_normal_mode);

        //menu items
        View fullscreenItem = findViewById(R.id.lightapp_menu_items_fullscreen);
        View addItem = findViewById(R.id.lightapp_menu_items_add);
        View settingItem = findViewById(R.id.lightapp_menu_items_setting);
        View infoItem = findViewById(R.id.lightapp_menu_items_info);
        View openExternalItem = findViewById(R.id.lightapp_menu_items_external);
        View closeItem = findViewById(R.id.lightapp_menu_items_close);

        // Add and info both need a product, so they are hidden rather than wired when none was
        // parsed.
        if (null == this.product) {
            addItem.setVisibility(View.GONE);
            infoItem.setVisibility(View.GONE);
        } else {
            addItem.setOnClickListener(this);
            infoItem.setOnClickListener(this);
        }

        fullscreenItem.setOnClickListener(this);
        settingItem.setOnClickListener(this);
        openExternalItem.setOnClickListener(this);
        closeItem.setOnClickListener(this);

        // Fullscreen is the default when the preference was never written; setFullscreen stores
        // the choice again.
        if (PrefsUtil.getBoolean(this, "lightapp_webview_fullscreen", true)) {
            this.setFullscreen(true);
        }
    }

    /**
     * Detaches the web view from its container and removes its children before destroy. The X5
     * extension, if any, is then told the app is exiting.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            webContainer.removeView(webView);
            webView.removeAllViews();
            webView.destroy();

            if (null != webView.getX5WebViewExtension()) {
                webView.getX5WebViewExtension().onAppExit();
            }
        }

        super.onDestroy();
    }

    /**
     * Unlike onCreate, a parsed product here is always counted as a shortcut open, and nothing
     * loads when the data does not parse or has no URL. setIntent makes later getIntent calls
     * return this intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (null != intent.getData()) {
            this.product = Utils.parseProductItem(intent.getDataString());
            if (null != this.product) {
                StatisticsCollector.getInstance().recordOpenShortcut(this.product.getUniqueId(), this.product.getSiteId());
                if (!StringUtils.isEmpty(this.product.getUrl())) {
                    this.loadUrlDelayed(this.product.getUrl());
                }

                if (this.product.isNeedSecondaryObtainAppInfo()) {
                    this.fetchProductInfo(this.product.getUniqueId());
                }

                HistoryStore.add(this, this.product.getUniqueId());
            }
        }

        this.setIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * Opening the options menu toggles the custom menu instead, and returning false keeps the
     * system menu from appearing.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        this.toggleMenu(false);
        super.onPrepareOptionsMenu(menu);
        return false;
    }

    /**
     * Empty URLs are dropped. Others reach UrlLoadHandler 500 ms later, which normalises the URL
     * and sets initialUrl if it is unset. Each call queues its own message, so two calls load two
     * pages in order.
     */
    private void loadUrlDelayed(String url) {
        if (null != this.urlHandler && !StringUtils.isEmpty(url)) {
            Message message = new Message();
            message.obj = url;
            this.urlHandler.sendMessageDelayed(message, 500);
        }
    }

    /**
     * Field initializers run before onCreate, so urlHandler is already set when loadUrlDelayed is
     * first called, even though it is declared below.
     */
    private Handler urlHandler = new UrlLoadHandler(this);

    /**
     * Turns a JSON product reply into the product field; see ProductHandler.
     */
    Handler productHandler = new ProductHandler(this);

    private void fetchProductInfo(String uniqueId) {
        ThreadPoolHelper.execute(new FetchProductInfoTask(this, uniqueId));
    }

    /**
     * Returns 0 for no active network, for a mobile network with blank extra info, and for any
     * type other than mobile or Wi-Fi. It returns 1 for Wi-Fi, 3 for mobile whose extra info
     * equals "cmnet" ignoring case, and 2 for other mobile networks.
     */
    private int getNetworkType() {
        int netType = 0;
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = networkInfo.getExtraInfo();
            if (StringUtils.isBlank(extraInfo)) {
                return netType;
            }

            if (extraInfo.toLowerCase().equals("cmnet")) {
                netType = 3;
            } else {
                netType = 2;
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        }
        return netType;
    }

    private void goBackOrFinish() {
        String currentUrl = webView.getUrl();
        if (StringUtils.isEmpty(currentUrl) || StringUtils.isEmpty(initialUrl)) {
            finishTask();
        } else {
            if (initialUrl.equals(currentUrl) || !webView.canGoBack()) {
                finishTask();
            } else {
                webView.goBack();
            }
        }
    }

    /**
     * Undoes custom-view fullscreen: it removes videoContainer from the decor view and nulls it,
     * forces portrait, clears FLAG_FULLSCREEN and notifies the engine through customViewCallback.
     * With no custom view showing it does nothing, so repeated calls have no effect.
     */
    public final void exitFullscreen() {
        if (customView != null) {
            ((FrameLayout) getWindow().getDecorView()).removeView(videoContainer);
            videoContainer.removeAllViews();
            videoContainer = null;

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            customView = null;

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            customViewCallback.onCustomViewHidden();
        }
    }

    /**
     * Non-URL strings are dropped, and startActivity is reached only when at least one activity
     * resolves the ACTION_VIEW intent.
     */
    public final void openExternalUrl(String url) {
        if (!StringUtils.isEmpty(url) && UrlChecker.isUrl(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            List<ResolveInfo> apps = getPackageManager().queryIntentActivities(intent, 0);
            if (null != apps && !apps.isEmpty()) {
                startActivity(intent);
            }
        }
    }

    /**
     * 全屏&非全屏模式切换
     */
    public final void setFullscreen(boolean isFullscreen) {
        // The choice is saved first, so the next onCreate restores it.
        PrefsUtil.putBoolean(this, "lightapp_webview_fullscreen", isFullscreen);
        if (isFullscreen) {
            floatingButton.setVisibility(View.VISIBLE);
            normalModeView.setVisibility(View.GONE);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // The saved coordinate is "left,top" in pixels and is used only when both values are
            // at least 15 and within the screen size. For example, "200,400" on a 1080×1920 screen
            // gives margins 200, 400, 200 plus the button width, and 400 plus its height.
            String coordinate = PrefsUtil.getString(this, "lightapp_floating_button_coordinate");
            if (!StringUtils.isEmpty(coordinate) && coordinate.contains(",")) {
                coordinate = coordinate.trim();
                String[] portion = coordinate.split(",");
                int margin_left = Integer.parseInt(portion[0]);
                int margin_top = Integer.parseInt(portion[1]);
                if (15 <= margin_left && margin_left <= SystemUtils.getScreenWidth(this) && 15 <= margin_top && margin_top <= SystemUtils.getScreenHeight(this)) {
                    int margin_right = margin_left + floatingButton.getWidth();
                    int margin_bottom = margin_top + floatingButton.getHeight();
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(margin_left, margin_top, margin_right, margin_bottom);
                    floatingButton.setLayoutParams(layoutParams);
                }
            }
        } else {
            // INVISIBLE hides the button but keeps its place in the layout.
            floatingButton.setVisibility(View.INVISIBLE);
            normalModeView.setVisibility(View.VISIBLE);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // XOR with 0xFFFFFFFF flips every bit, the same as ~FLAG_FULLSCREEN, so only the
            // fullscreen bit is cleared.
            params.flags &= (WindowManager.LayoutParams.FLAG_FULLSCREEN ^ 0xFFFFFFFF);
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 隐藏启动画面
     */
    public final void hideLoadingView() {
        // Stops and hides the splash, then enables hardware acceleration for the window and the
        // loading view's layer on API 11 and up. The window flag sits in a try block because
        // Build.VERSION.SDK is parsed from a string.
        if (View.GONE != loadingView.getVisibility()) {
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
        }
        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= 11) {
            loadingView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    public final class JsBridge {
        private TencentWebViewActivity activity;

        public JsBridge() {
            super();
            this.activity = TencentWebViewActivity.this;
        }

        @JavascriptInterface
        public final void downloadLightApp() {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
            activity.startActivity(intent);
        }

        /**
         * Reports logged in when the application already holds user info, or when info can be
         * restored from the "LightAppUserInfo" preference, which this call then stores in the
         * application. With neither, it returns false and opens LoginActivity if asked.
         */
        @JavascriptInterface
        public final boolean isLogin(boolean openLoginActivity) {
            boolean result = true;
            LightAppApplication application = (LightAppApplication) activity.getApplication();
            if (null == application.getUserInfo()) {
                String json = PrefsUtil.getString(activity, "LightAppUserInfo");
                if (!StringUtils.isEmpty(json)) {
                    application.setUserInfo(new UserInfo(json));
                } else {
                    result = false;
                    if (openLoginActivity) {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                }
            }

            return result;
        }

        @JavascriptInterface
        public final boolean fromDesktop() {
            return activity.fromDesktop;
        }

        @JavascriptInterface
        public final void add(String productItemJson) {
            ProductItem item = Utils.parseProductItem(productItemJson);
            SystemUtils.saveProductItem(activity, item);
        }

        /**
         * Only products whose canOpen is true are opened, and the original JSON string is passed
         * on rather than the parsed item.
         */
        @JavascriptInterface
        public final void open(String productItemJson) {
            ProductItem item = Utils.parseProductItem(productItemJson);
            if (null != item && item.canOpen()) {
                SystemUtils.openWebPage(activity, productItemJson);
            }
        }

        /**
         * Finishes any open CategoryDetailActivity first, then starts a fresh one with the given
         * title, type and hasTitle false.
         */
        @JavascriptInterface
        public final void moregamelist(String pagerTitle, String pagerType) {
            AppManager.getInstance().finishActivity(CategoryDetailActivity.class);
            Intent intent = new Intent(activity, CategoryDetailActivity.class);
            intent.putExtra("pgerTitle", pagerTitle);
            intent.putExtra("type", pagerType);
            intent.putExtra("hasTitle", false);
            activity.startActivity(intent);
        }
    }


    public void finishTask() {
        webView.loadUrl("about:blank");
    }

    /**
     * The close icon only toggles the menu. Every other id runs its action and then closes the
     * menu, including ids with no case here.
     */
    @Override
    public void onClick(View view) {
        // 打开或关闭菜单栏
        if (R.id.lightapp_webview_close == view.getId()) {
            this.toggleMenu(false);
        } else { //其他按钮点击事件
            switch (view.getId()) {
                //返回
                case R.id.lightapp_webview_title_back:
                    this.goBackOrFinish();
                    break;
                //分享
                case R.id.lightapp_webview_title_share:
                    // A complete product is shared as itself while the page is on the product's
                    // URL or has no history. After navigating away, the current page is shared
                    // with the product image. Without a complete product, shareTitle wins over the
                    // page title when set.
                    if (null != this.product && !this.product.isNeedSecondaryObtainAppInfo()) {
                        String currentUrl = webView.getUrl();
                        if (TextUtils.equals(this.product.getUrl(), currentUrl) || !webView.canGoBack()) {
                            Utils.openShare(this, this.product);
                        } else {
                            Utils.openShare(this, webView.getTitle(), this.product.getImgUrl(), webView.getUrl());
                        }
                    } else {
                        String webTitle = webView.getTitle();
                        Utils.openShare(this, StringUtils.isEmpty(shareTitle)?webTitle:shareTitle,webView.getUrl());
                    }
                    break;
                //刷新
                case R.id.lightapp_webview_error_refresh:
                case R.id.lightapp_webview_title_refresh:
                    webView.reload();
                    break;
                case R.id.lightapp_menu_items_fullscreen:
                    this.setFullscreen(true);
                    break;
                case R.id.lightapp_menu_items_add:
                    if (null != this.product && !this.product.isNeedSecondaryObtainAppInfo()) {
                        SystemUtils.saveProductItem(this, this.product);
                    }
                    break;
                case R.id.lightapp_menu_items_setting:
                    // Request code 0 is the one onActivityResult uses to reapply display settings.
                    this.startActivityForResult(new Intent(this, AppSettingActivity.class), 0);
                    break;
                case R.id.lightapp_menu_items_info:
                    if (null != this.product && !this.product.isNeedSecondaryObtainAppInfo() && !StringUtils.isEmpty(this.product.getJson())) {
                        Uri data = Uri.parse(this.product.getJson());
                        Intent intent = new Intent(this, AppInfoActivity.class);
                        intent.setData(data);
                        // Request code 1 has no case in onActivityResult.
                        this.startActivityForResult(intent, 1);
                    }
                    break;
                case R.id.lightapp_menu_items_external:
                    this.openExternalUrl(webView.getUrl());
                    break;
                //关闭
                case R.id.lightapp_menu_items_close:
                    this.finishTask();
                    // 0 is RESULT_CANCELED.
                    this.setResult(0);
                    break;
                default:
                    break;
            }
            //关闭菜单栏
            this.toggleMenu(true);
        }
    }

    final class BlackFrameLayout extends FrameLayout {
        public BlackFrameLayout(Context context) {
            super(context);
            this.setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }
    }

    /**
     * Rescales the floating button's position for the rotated container and snaps it with
     * FloatingButtonTouchListener.computeSnapRect. left is scaled by height/width and top by
     * width/height; for example, in a 1080×1920 container, left 540 becomes 540*1920/1080 = 960.
     * maxWidth and maxHeight are the container sides reordered so the longer side matches the new
     * orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int containerWidth = webContainer.getWidth();
        int containerHeight = webContainer.getHeight();
        String message = containerWidth + "," + containerHeight;
        int left = floatingButton.getLeft() * containerHeight / containerWidth;
        int top = floatingButton.getTop() * containerWidth / containerHeight;
        int right = left + floatingButton.getWidth();
        int bottom = top + floatingButton.getHeight();
        int maxWidth = 0;
        int maxHeight = 0;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (containerHeight > containerWidth) {
                maxWidth = containerHeight;
                maxHeight = containerWidth;
            } else {
                maxWidth = containerWidth;
                maxHeight = containerHeight;
            }
        } else {
            if (containerWidth > containerHeight) {
                maxWidth = containerHeight;
                maxHeight = containerWidth;
            } else {
                maxWidth = containerWidth;
                maxHeight = containerHeight;
            }
        }
        Rect containerBounds = FloatingButtonTouchListener.computeSnapRect(left, top, right, bottom, maxWidth, maxHeight, floatingButton);
        // The layout changes only when computeSnapRect returns a rectangle; a null result leaves
        // the button where it is.
        if (null != containerBounds) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(containerBounds.left, containerBounds.top, containerBounds.right, containerBounds.bottom);
            message = containerBounds.left + "," + containerBounds.top + "," + containerBounds.right + "," + containerBounds.bottom;
            floatingButton.setLayoutParams(layoutParams);
        }
    }
}
