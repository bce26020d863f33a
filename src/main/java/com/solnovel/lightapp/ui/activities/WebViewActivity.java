/*
 * Shows web pages in the app's CustomWebView, with back, share, refresh and menu buttons, a
 * slide-in menu panel, a loading screen and a reload prompt. onCreate reads the target from the
 * intent data, parses it into a ProductItem when it can, records an open statistic and loads the
 * URL. WebViewChromeClient and the listener classes call back into methods such as hideLoading,
 * exitFullscreen and openExternal. The closing paths here load about:blank through finishTask, and
 * onPageFinished then calls finish. Fullscreen-video fields are package-visible:
 * WebViewChromeClient fills them and exitFullscreen clears them.
 */
package com.solnovel.lightapp.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.ui.view.CustomWebView;
import com.solnovel.lightapp.ui.view.CustomWebViewClient;
import com.solnovel.lightapp.util.AnimationFactory;
import com.solnovel.lightapp.util.PrefsUtil;
import com.solnovel.lightapp.util.StatisticsCollector;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.SystemUtils;
import com.solnovel.lightapp.util.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * 提供WebView浏览功能, 用于浏览网页.
 *
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener,
View.OnTouchListener{

    private static String TAG = WebViewActivity.class.getSimpleName();

    /**
     * 程序内置的网页浏览控件.
     */
    private CustomWebView webView = null;

    /**
     * 返回按钮.
     */
    private ImageView backButton = null;

    /**
     * 分享按钮.
     */
    private ImageView shareButton = null;

    /**
     * 刷新按钮, 按下会重新刷新网页.
     */
    private ImageView refreshButton = null;

    /**
     * 菜单按钮, 点下可显示和隐藏菜单。
     */
    private ImageView menuButton = null;

    /**
     * 载入界面.
     */
    private View loadingView = null;

    /**
     * 载入动画图像.
     */
    private ImageView splashImage = null;

    /**
     * 菜单动画的下部区域, 点击后关闭菜单.
     */
    private View bottomBar = null;

    /**
     * 菜单动画的上部区域.
     */
    private View topBar = null;

    /**
     * 菜单区域.
     */
    View menuPanel = null;

    /**
     * web页面显示的主区域.
     */
    View contentArea = null;

    /**
     * 重新载入的提示区域.
     */
    private View reloadIndicator = null;

    /**
     * 当前打开的产品信息.
     */
    private ProductItem product = null;

    /**
     * 首次载入的网址.
     */
    private String pendingUrl;

    /**
     * 分享标题.
     */
    private String shareTitle;

    /**
     * Maps the saved "LightAppFontSize" index to a WebView text size. The default of 1 gives
     * NORMAL, and the stored index must lie in 0–3 to be used in onActivityResult.
     */
    private final static WebSettings.TextSize[] textSizes = {
        WebSettings.TextSize.SMALLER,
        WebSettings.TextSize.NORMAL,
        WebSettings.TextSize.LARGER,
        WebSettings.TextSize.LARGEST
    };

    /**
     * 显示或隐藏菜单区域.
     */
    private void toggleMenu(boolean shouldClose) {
        // The menu opens only when opening is asked for and the panel is GONE. Every other call,
        // including a close request on an already hidden panel, plays the closing animations.
        if(!shouldClose && View.GONE == menuPanel.getVisibility()) {
            Animation animation = AnimationFactory.getInstance().getTopInAnimation();
            topBar.startAnimation(animation);
            animation = AnimationFactory.getInstance().slideIn();
            bottomBar.startAnimation(animation);
            menuPanel.setVisibility(View.VISIBLE);
        } else {
            Animation animation = AnimationFactory.getInstance().getTopOutAnimation();
            topBar.startAnimation(animation);
            bottomBar.startAnimation(AnimationFactory.getInstance().slideOut());
            // The listener is set only on the top-bar animation, so the panel stays visible while
            // it slides out and becomes GONE when that animation ends.
            animation.setAnimationListener(new WebViewHideAnimationListener(this));
        }
    }

    /**
     * pendingUrl records the first URL loaded into an empty WebView. The back button compares
     * against it to decide between going back and closing. An empty URL is never loaded, but it is
     * still stored if no page is open yet.
     */
    private void openUrl(String url) {
        if(StringUtils.isEmpty(webView.getUrl())) {
            pendingUrl = url;
        }

        if(!StringUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * 页面全屏之后, 需要进行退出全屏操作.
     */
    final void exitFullscreen() {
        // This does nothing unless a video view is shown. The container is removed and the page
        // area restored before the fields are cleared. Clearing customView lets onShowCustomView
        // accept a new video and stops the back key from treating the screen as fullscreen. The
        // WebView is told through the callback that the view is hidden, and the orientation
        // returns to portrait.
        if(null != customView){
            ((FrameLayout)getWindow().getDecorView()).removeView(fullscreenContainer);
            contentArea.setVisibility(View.VISIBLE);
            fullscreenContainer = null;
            customView = null;
            customViewCallback.onCustomViewHidden();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 获取当前联网的类型.
     *
     * @return 网络类型 0 未联网或未知 1 WIFI 2 移动网络 3 cmnet 移动网络.
     */
    private int getNetworkType() {
        // Traced cases: Wi-Fi gives 1, mobile with extra info "CMNET" gives 3 (case-insensitive),
        // another non-blank name gives 2, and a blank name, another network type or no active
        // network gives 0. Callers only test whether the result is 1.
        int netType = 0;

        ConnectivityManager cm 
        = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            netType = 0;
        } else {
            int nType = info.getType();
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                String mobType = info.getExtraInfo();
                if(StringUtils.isBlank(mobType)) {
                    netType = 0;
                } else {
                    if (mobType.toLowerCase().equals("cmnet")) {
                        netType = 3;
                    } else {
                        netType = 2;
                    }
                }
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = 1;
            }
        }
        return netType;
    }

    /**
     * 隐藏重新载入提示.
     */
    private void hideReloadIndicator() {
        if (View.GONE != reloadIndicator.getVisibility()) {
            reloadIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * 网页载入完毕.
     *
     * @param url 网络地址
     */
    public final void onPageFinished(final String url) {
        // about:blank is the page finishTask loads, so reaching it closes the activity. Any other
        // URL ends the web view's loading state.
        if ("about:blank".equals(url)) {
            finish();
        } else {
            webView.finishLoading();
        }

        WebSettings setting = webView.getSettings();
        boolean enableImage = PrefsUtil.getBoolean(this, "LightAppEnableImages", true);
        // Below API 19, and only when the preference allows images, automatic image loading is
        // switched on once a page finishes. On API 19 and above the setting is left untouched
        // here.
        if (Build.VERSION_CODES.KITKAT > Build.VERSION.SDK_INT) {
            if (enableImage) {
                setting.setLoadsImagesAutomatically(true);
            }
        }

        // Hiding the loading screen here covers loads whose progress never reached the threshold
        // of 80 used in WebViewChromeClient.
        hideLoading();
    }

    /**
     * 设置HTTP认证的用户名和密码.
     */
    public final void setHttpAuth(String host, String realm, String username, String password) {
        // Stores the credentials in the WebView for the given host and realm.
        webView.setHttpAuthUsernamePassword(host, realm, username, password);
    }

    /**
     * 隐藏载入界面.
     */
    public final void hideLoading() {
        // Called from onPageFinished, from LoadingAnimationListener and from WebViewChromeClient.
        // The GONE check makes repeat calls no-ops. On API 11+ the WebView moves from the software
        // layer set in onCreate to a hardware layer, once the loading screen goes away.
        if (View.GONE != loadingView.getVisibility()) {
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= 11) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }
    }

    /**
     * 打开一个外部连接.
     */
    public final void openExternal(String targetURL) {
        if (!StringUtils.isEmpty(targetURL)) {
            // When the package "com.solnovel" is installed, its MainActivity opens the link;
            // otherwise any handler for ACTION_VIEW is used. Empty URLs are ignored.
            if (SystemUtils.isPackageInstalled(this, "com.solnovel")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(targetURL));
                intent.setClassName("com.solnovel", new StringBuilder("com.solnovel").append(".ui.activities.MainActivity").toString());
                startActivity(intent);
            } else {
                // If no installed app handles the URI, startActivity throws
                // ActivityNotFoundException.
                Uri uri = Uri.parse(targetURL);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        }
    }

    /**
     * 显示重新载入提示.
     */
    public final void showReloadIndicator() {
        // hideReloadIndicator clears this again when the user refreshes, reloads or goes back in
        // history.
        if (reloadIndicator.getVisibility() != View.VISIBLE) {
            reloadIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 载入空白页以结束浏览.
     */
    public void finishTask() {
        // Loading about:blank instead of calling finish() lets onPageFinished close the activity
        // once the WebView reports that page as done.
        webView.loadUrl("about:blank");
    }

    /**
     * 用于查看设置后重新刷新配置.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the settings screen opened from the menu. Other codes, such as 1 from
        // the app-info screen, change nothing.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 0:
            WebSettings setting = webView.getSettings();
            int fontSizeIndex = PrefsUtil.getInt(this, "LightAppFontSize", 1);
            setting.setTextSize(textSizes[fontSizeIndex]);
            // The image preference is reapplied only when not on Wi-Fi. For example, on mobile
            // data with images disabled, pages stop loading images automatically, while on Wi-Fi
            // the current setting stays.
            if (1 != getNetworkType()) {
                setting.setLoadsImagesAutomatically(PrefsUtil.getBoolean(this, "LightAppEnableImages", true));
            }

            break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the menu button opens the panel. Every other click reaches the toggleMenu(true)
        // after the switch, which closes it.
        if(R.id.menu_button == view.getId()) {
            toggleMenu(false);
            return;
        }

        switch (view.getId()) {
        case R.id.quit: { // 关闭WebView, 退回主界面.
            finishTask();
            // The caller receives RESULT_CANCELED, while about:blank finishing the activity is
            // left to onPageFinished.
            setResult(Activity.RESULT_CANCELED);
        }
            break;

        case R.id.open_with: { // 外部调用浏览模块打开页面.
            openExternal(webView.getUrl());
        }
            break;

        case R.id.settings: { // 打开设置界面.
            startActivityForResult(new Intent(this, AppSettingActivity.class), 0);
        }
            break;

        case R.id.app_info: { // 打开应用信息界面.
            // Needs a product whose JSON string is non-empty. That string is parsed as a URI and
            // passed as the intent data.
            if(null != product && !StringUtils.isEmpty(product.getJson())) {
                Uri uri = Uri.parse(product.getJson());
                Intent intent = new Intent(this, AppInfoActivity.class);
                intent.setData(uri);
                startActivityForResult(intent, 1);
            }
        }
            break;

        case R.id.add_to_favor: { // 收藏该网址.
            // This button is only wired when product is non-null; onCreate hides it otherwise.
            SystemUtils.saveProductItem(this, product);
        }
            break;

        case R.id.back_button: {
            String lastUrl = webView.getUrl();
            // It goes back only when both the current URL and pendingUrl are set, the current page
            // differs from the first loaded one, and history exists. For example, if the user
            // opened A and then moved to B, it returns to A, but pressing it on A closes the
            // screen.
            if(!StringUtils.isEmpty(lastUrl) && !StringUtils.isEmpty(pendingUrl)) {
                if(!pendingUrl.equals(lastUrl) && webView.canGoBack()) {
                    hideReloadIndicator();
                    webView.goBack();
                } else {
                    finishTask();
                }
            } else {
                finishTask();
            }
        }
            break;

        case R.id.share_button: {
            if (null != product) {
                // If the product's own URL is showing, the product is shared as is. Otherwise the
                // current page title and URL are shared with the product image. Without a product,
                // the "AppointShareTitle" extra overrides the page title when it is non-empty.
                if(TextUtils.equals(product.getUrl(), webView.getUrl())) {
                    Utils.openShare(this, product);
                } else {
                    Utils.openShare(this, webView.getTitle(), product.getImgUrl(), webView.getUrl());
                }
            } else {
                String title = webView.getTitle();
                Utils.openShare(this, StringUtils.isEmpty(shareTitle) ? title : shareTitle, webView.getUrl());
            }
        }
            break;

        case R.id.refresh_button:
        case R.id.reload_action: {
            // Refresh and the reload prompt share this path: they reload the page and hide the
            // prompt.
            webView.reload();
            hideReloadIndicator();
            break;
        }

        // bottom_bar clicks land here, so the closing toggleMenu(true) that follows is what makes
        // tapping the lower area close the menu.
        default:
            break;
        }

        // 其余点击均关闭菜单区域.
        toggleMenu(true);
    }

    /**
     * Match-parent layout params shared by WebViewChromeClient for both the fullscreen container
     * and the video view inside it.
     */
    static FrameLayout.LayoutParams fullscreenParams 
    = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 
                                   FrameLayout.LayoutParams.MATCH_PARENT);

    /**
     * The container WebViewChromeClient adds to the decor view while a video is fullscreen.
     * exitFullscreen removes it.
     */
    FrameLayout fullscreenContainer;
    WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * A non-null value means a fullscreen video is showing. The back key, exitFullscreen and
     * onShowCustomView all test it.
     */
    View customView;
    /**
     * Created lazily and cached by WebViewChromeClient on first request.
     */
    Bitmap defaultVideoPoster = null;
    View videoLoadingView = null;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the page area and portrait shows it again, matching what
        // onShowCustomView and exitFullscreen do to contentArea.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            contentArea.setVisibility(View.GONE);
        } else {
            contentArea.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 创建并初始化.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        webView = (CustomWebView) findViewById(R.id.webview);
        // Off Wi-Fi, automatic image loading follows the "LightAppEnableImages" preference, which
        // defaults to true. On Wi-Fi the WebView's default is kept.
        if(1 != getNetworkType()){
            webView.getSettings().setLoadsImagesAutomatically(PrefsUtil.getBoolean(this, "LightAppEnableImages", true));
        }
        webView.setOnTouchListener(this);
        webView.setWebViewClient(new CustomWebViewClient(this));
        webView.setDownloadListener(new WebViewDownloadListener(this));
        // The chrome client receives this activity twice, once as WebViewActivity for shared
        // fields and once as the Activity used for alert dialogs.
        webView.setWebChromeClient(new WebViewChromeClient(this, this));

        Intent intent = getIntent();
        // The intent data is either an encoded product or a plain URL. A parsed product with a URL
        // loads that URL; otherwise the raw data string is loaded. With no data at all, finishTask
        // closes the screen at once.
        if (intent.getData() != null) {
            String uriString = intent.getDataString();
            product = Utils.parseProductItem(uriString);
            shareTitle = intent.getStringExtra("AppointShareTitle");
            if(null != product && !StringUtils.isEmpty(product.getUrl())) {
                new StringBuilder("onCreate_Loadurl:").append(product.getUrl());
                openUrl(product.getUrl());
            } else {
                openUrl(uriString);
            }
        } else {
            finishTask();
        }

        if(null != product && !StringUtils.isEmpty(product.getUniqueId())) {
            // The flags are compared for equality. Exactly FLAG_GRANT_READ_URI_PERMISSION counts
            // as an in-app open, while any other flag value, including none, is recorded as a
            // shortcut open.
            if(Intent.FLAG_GRANT_READ_URI_PERMISSION != intent.getFlags()) {
                // 记录从桌面快捷方式打开操作.
                StatisticsCollector.getInstance().recordOpenShortcut(
                                                                     product.getUniqueId(), product.getSiteId());
                new StringBuilder("AddAddClickFromDesktopCount:").append(product.getTitle());
            } else {
                // 记录应用内部打开操作.
                StatisticsCollector.getInstance().recordOpen(product.getUniqueId(), product.getSiteId());
                new StringBuilder("AddOpenUrlCount:").append(product.getTitle());
            }
        }
        loadingView = findViewById(R.id.loading_view);
        splashImage = (ImageView) findViewById(R.id.splash_loading);
        // The looping spinner's end also calls hideLoading through LoadingAnimationListener.
        Animation animation = AnimationFactory.getInstance().rotateLoop(); // 获取载入动画.
        splashImage.startAnimation(animation);

        animation.setAnimationListener(new LoadingAnimationListener(this));

        // 载入完成前使用软件渲染.
        if (Build.VERSION.SDK_INT >= 11) {
            // The software layer stays until hideLoading switches to a hardware layer.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        contentArea = findViewById(R.id.content_area);
        reloadIndicator = findViewById(R.id.reload_indicator);

        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        shareButton = (ImageView) findViewById(R.id.share_button);
        shareButton.setOnClickListener(this);
        refreshButton = (ImageView) findViewById(R.id.refresh_button);
        refreshButton.setOnClickListener(this);
        menuButton = (ImageView) findViewById(R.id.menu_button);
        menuButton.setOnClickListener(this);

        findViewById(R.id.reload_action).setOnClickListener(this);

        topBar = findViewById(R.id.top_bar);
        bottomBar = findViewById(R.id.bottom_bar);
        // bottomBar has no case of its own in onClick, so a tap on it only closes the menu.
        bottomBar.setOnClickListener(this);

        // 设置菜单区域的按钮.
        menuPanel = findViewById(R.id.web_view_menu_mask);

        View addToFavor = findViewById(R.id.add_to_favor);
        View settings = findViewById(R.id.settings);
        View appInfo = findViewById(R.id.app_info);
        View openWith = findViewById(R.id.open_with);
        View quitButton = findViewById(R.id.quit);

        // Without a product, the favourite and app-info entries are hidden and get no listener,
        // since both need product data.
        if (null == product) {
            addToFavor.setVisibility(View.GONE);
            appInfo.setVisibility(View.GONE);
        } else {
            addToFavor.setOnClickListener(this);
            appInfo.setOnClickListener(this);
        }

        settings.setOnClickListener(this);
        openWith.setOnClickListener(this);
        quitButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled in priority order: leave fullscreen, then close the menu, then go back
        // in history, and otherwise close via finishTask. Only the history case returns true.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (null != customView) { // 全屏播放中, 退出全屏.
                exitFullscreen();
                return false;
            }

            if (menuPanel.getVisibility() == View.VISIBLE) { // 关闭菜单
                toggleMenu(true);
                return false;
            }

            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            finishTask();
            return false;
        default:
            break;
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Unlike onCreate, data that does not parse into a product with a URL is ignored here.
        // Every product found is recorded as a shortcut open.
        if (intent.getData() != null) {
            product = Utils.parseProductItem(intent.getDataString());
            if(null != product) {
                new StringBuilder("AddAddClickFromDesktopCount:").append(product.getTitle());
                StatisticsCollector.getInstance().recordOpenShortcut(product.getUniqueId(), product.getSiteId());
                if(!StringUtils.isEmpty(product.getUrl())) {
                    openUrl(product.getUrl());
                }
            }
        }

        // setIntent makes later getIntent calls return the new intent.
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
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The hardware menu key opens the in-page menu panel. Returning false keeps the system
        // options menu from being shown.
        toggleMenu(false);
        super.onPrepareOptionsMenu(menu);
        return false;
    }

    @Override
    protected void onResume() {
        webView.resumeWebView();
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The URL is saved under "EXTRA_SAVED_URL" only when a page is loaded.
        if (!StringUtils.isEmpty(webView.getUrl())) {
            outState.putString("EXTRA_SAVED_URL", webView.getUrl());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        view.getId();

        // The WebView still handles the touch unless the activity's onTouchEvent reports it as
        // consumed.
        return super.onTouchEvent(event);
    }

    /**
     * 拦截触摸事件的全屏容器.
     *
     */
    final static class TouchBlockerLayout extends FrameLayout {
        /**
         * Black fullscreen backdrop for video. Because onTouchEvent always returns true, touches
         * the video view leaves unhandled stop here and never reach views below in the window.
         */
        public TouchBlockerLayout(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public final boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }
    
    public static void doNothing() {}
}
