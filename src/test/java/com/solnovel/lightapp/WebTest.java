/*
 * Drives the app's browsers under Robolectric: TencentWebViewActivity, the plain WebViewActivity,
 * the topic page SpecialDetailsActivity and the photo pager. open turns a product JSON into the
 * intent that SystemUtils.openWebPage starts. browse launches the Tencent activity with that
 * intent and plays the page-load callbacks so the loading layout hides. page takes out the
 * framework WebView held as the first child of the activity's webView field. Tests then act
 * through views, web and chrome clients and the JavaScript bridges the shadows expose, and check
 * started intents, saved preferences and the CloudAppManager, HistoryStore and StatisticsCollector
 * state.
 */
package com.solnovel.lightapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnovel.lightapp.tx5.TencentWebViewActivity;
import com.solnovel.lightapp.ui.activities.AppInfoActivity;
import com.solnovel.lightapp.ui.activities.AppSettingActivity;
import com.solnovel.lightapp.ui.activities.CategoryDetailActivity;
import com.solnovel.lightapp.ui.activities.LoginActivity;
import com.solnovel.lightapp.ui.activities.MainActivity;
import com.solnovel.lightapp.ui.activities.PhotoPagerActivity;
import com.solnovel.lightapp.ui.activities.SpecialDetailsActivity;
import com.solnovel.lightapp.ui.activities.WebViewActivity;
import com.solnovel.lightapp.util.CloudAppManager;
import com.solnovel.lightapp.util.HistoryStore;
import com.solnovel.lightapp.util.PrefsUtil;
import com.solnovel.lightapp.util.StatisticsCollector;
import com.solnovel.lightapp.util.SystemUtils;
import com.solnovel.lightapp.util.Utils;

import java.io.File;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The in-app browser that every product opens in. */
public class WebTest extends AppTest {

    /**
     * Id 11 is what the history, statistics and cloud-add assertions look for; one test rewrites
     * desc to carry escaped quotes.
     */
    static final String GAME = "{\"id\":\"11\",\"img_url\":\"http://cdn.example/icon/g2048.png\",\"title\":\"2048\",\"desc\":\"数字游戏\","
            + "\"url\":\"http://apps.vendor.example/app/g2048.html\",\"siteid\":\"111\"}";

    /** A product that names no page */
    static final String BARE = "{\"title\":\"2048\"}";

    /** The browser as the app opens it for the product or URL, its pages loading as in an engine */
    static TencentWebViewActivity browse(Intent intent) throws Exception {
        // The loading layout is visible right after setup and must be gone once both the shadow's
        // success callbacks and onPageFinished have run for the current URL.
        TencentWebViewActivity browser = Robolectric.buildActivity(TencentWebViewActivity.class, intent).setup().get();
        View loading = browser.findViewById(R.id.lightapp_webview_loading_layout);
        assertEquals(View.VISIBLE, loading.getVisibility());
        WebView page = page(browser);
        shadowOf(page).performSuccessfulPageLoadClientCallbacks();
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        assertEquals(View.GONE, loading.getVisibility());
        later(600);
        return browser;
    }

    /** The intent an activity of the app starts for the product */
    static Intent open(String product) {
        // A throwaway host activity receives the start request from openWebPage, and the product's
        // intent is read back from the host's started activities.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SystemUtils.openWebPage(host, product);
        return shadowOf(host).getNextStartedActivity();
    }

    /** The framework WebView the X5 stand-in hands on to */
    static WebView page(TencentWebViewActivity browser) throws Exception {
        return (WebView) ((ViewGroup) read(browser, "webView")).getChildAt(0);
    }

    @Test
    public void aProductOpensAtItsUrlIsRecordedAndTheLoadingViewGoes() throws Exception {
        TencentWebViewActivity browser = browse(open(GAME));
        assertEquals("http://apps.vendor.example/app/g2048.html", page(browser).getUrl());
        // Opening a product records its id both in the history and in the statistics JSON.
        assertTrue(HistoryStore.getHistory(app()).contains("11"));
        assertTrue(StatisticsCollector.getInstance().toJson().contains("11"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SystemUtils.startWebActivity(host, "资讯", "apps.findfeed.example/read/1.html");
        assertEquals("http://apps.findfeed.example/read/1.html", page(browse(shadowOf(host).getNextStartedActivity())).getUrl());

        // This product JSON has only an id and a url; the browser later fills in the title 2048,
        // so the wait reads the product field through read and turns read failures into assertion
        // errors.
        TencentWebViewActivity partial = browse(open("{\"id\":\"11\",\"url\":\"http://apps.vendor.example/app/g2048.html\"}"));
        waitUntil(() -> {
            try {
                return "2048".equals(((com.solnovel.lightapp.model.items.ProductItem) read(partial, "product")).getTitle());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void theTitleBarGoesBackThenClosesAndTheMenuLeadsOn() throws Exception {
        // With fullscreen off, the title bar with its share, refresh and back buttons stays shown
        // for the clicks below.
        PrefsUtil.putBoolean(app(), "lightapp_webview_fullscreen", false);
        TencentWebViewActivity browser = browse(open(GAME));
        WebView page = page(browser);
        // Two history entries are pushed so the page can go back, and share then carries the
        // current level2 URL rather than the product URL.
        shadowOf(page).pushEntryToHistory("http://apps.vendor.example/app/g2048.html");
        page.loadUrl("http://apps.vendor.example/app/g2048/level2.html");
        shadowOf(page).pushEntryToHistory("http://apps.vendor.example/app/g2048/level2.html");
        idle();
        browser.findViewById(R.id.lightapp_webview_title_share).performClick();
        Intent share = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("http://apps.vendor.example/app/g2048/level2.html", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra("url"));
        browser.findViewById(R.id.lightapp_webview_title_refresh).performClick();
        assertEquals(1, shadowOf(page).getReloadInvocations());
        // With history to go back to, the title-bar back calls goBack once instead of closing.
        browser.findViewById(R.id.lightapp_webview_title_back).performClick();
        assertEquals(1, shadowOf(page).getGoBackInvocations());

        View menu = browser.findViewById(R.id.lightapp_webview_menu);
        // Close opens the menu rather than finishing. Adding from the menu saves id 11, and the
        // menu hides after a delay.
        browser.findViewById(R.id.lightapp_webview_close).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        browser.findViewById(R.id.lightapp_menu_items_add).performClick();
        later(1000);
        assertEquals(View.GONE, menu.getVisibility());
        assertTrue(CloudAppManager.isAdded(app(), "11"));
        browser.findViewById(R.id.lightapp_menu_items_info).performClick();
        assertEquals(AppInfoActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
        // Escaped quotes in desc survive the round trip: the info screen's data parses back to a
        // desc with plain quotes.
        TencentWebViewActivity quoted = browse(open(GAME.replace("数字游戏", "\\\"2048\\\" 数字游戏")));
        quoted.findViewById(R.id.lightapp_menu_items_info).performClick();
        assertEquals("\"2048\" 数字游戏", Utils.parseProductItem(shadowOf(quoted).getNextStartedActivity().getDataString()).getDesc());
        Uri page2 = Uri.parse(page.getUrl());
        // Registers a handler for ACTION_VIEW on the current URL so the external-open item has an
        // activity to start.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page2), new ResolveInfo());
        browser.findViewById(R.id.lightapp_menu_items_external).performClick();
        assertEquals(page2, shadowOf(browser).getNextStartedActivity().getData());
        browser.findViewById(R.id.lightapp_menu_items_setting).performClick();
        Intent settings = shadowOf(browser).getNextStartedActivity();
        assertEquals(AppSettingActivity.class.getName(), settings.getComponent().getClassName());
        // Font size 3 is saved before the settings result comes back, and on that result the
        // browser applies it as a text zoom of 200.
        PrefsUtil.putInt(app(), "LightAppFontSize", 3);
        shadowOf(browser).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(200, page.getSettings().getTextZoom());
        browser.findViewById(R.id.lightapp_menu_items_fullscreen).performClick();
        assertEquals(View.GONE, browser.findViewById(R.id.lightapp_webview_layout_normal_mode).getVisibility());

        browser.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(browser.isFinishing());

        // A bare product has no URL; with canGoBack set, share still starts a chooser.
        TencentWebViewActivity bare = browse(open(BARE));
        shadowOf(page(bare)).setCanGoBack(true);
        bare.findViewById(R.id.lightapp_webview_title_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(bare).getNextStartedActivity().getAction());
    }

    @Test
    public void theFloatingButtonIsDraggedToAnEdgeAndATapLeavesFullscreen() throws Exception {
        TencentWebViewActivity browser = browse(open(GAME));
        View button = browser.findViewById(R.id.lightapp_webview_floating_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        later(100);
        // Drag: down at (100,300), a move to (-100,150) 50 ms later, then up 600 ms later. The
        // position saved under lightapp_floating_button_coordinate is 15,313, not the raw drop
        // point, and the button stays visible.
        touch(button, MotionEvent.ACTION_DOWN, 100, 300, 0);
        touch(button, MotionEvent.ACTION_MOVE, -100, 150, 50);
        touch(button, MotionEvent.ACTION_UP, -100, 150, 600);
        assertEquals("15,313", PrefsUtil.getString(app(), "lightapp_floating_button_coordinate"));
        assertEquals(View.VISIBLE, button.getVisibility());

        // A short press that moves 2 by 1 pixels over 100 ms counts as a tap: the button hides and
        // the normal-mode layout shows again.
        touch(button, MotionEvent.ACTION_DOWN, 50, 50, 0);
        touch(button, MotionEvent.ACTION_UP, 52, 51, 100);
        assertEquals(View.INVISIBLE, button.getVisibility());
        assertEquals(View.VISIBLE, browser.findViewById(R.id.lightapp_webview_layout_normal_mode).getVisibility());
    }

    /**
     * Takes the start time, sleeps for after milliseconds on the real thread, then dispatches an
     * event whose time is start plus after. Down and move events share one start time while up
     * events get a later one; with after 0 no sleep happens.
     */
    static void touch(View view, int action, float x, float y, long after) {
        long time = SystemClock.uptimeMillis();
        if (after > 0) {
            try {
                Thread.sleep(after);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + after, action, x, y, 0));
    }

    @Test
    public void theJsBridgeAnswersAndActsForThePage() throws Exception {
        TencentWebViewActivity browser = browse(open(GAME));
        // Two bridges are registered, LayaGamePlugin and solnovel; the latter is cast to JsBridge
        // so its methods can be called directly.
        assertNotNull(shadowOf(page(browser)).getJavascriptInterface("LayaGamePlugin"));
        TencentWebViewActivity.JsBridge bridge = (TencentWebViewActivity.JsBridge) shadowOf(page(browser)).getJavascriptInterface("solnovel");
        // isLogin(false) only reports, while isLogin(true) also starts login when nobody is signed
        // in. Writing user JSON to the LightAppUserInfo preference is enough to make it true.
        assertFalse(bridge.isLogin(false));
        assertEquals(null, shadowOf(browser).getNextStartedActivity());
        assertFalse(bridge.isLogin(true));
        assertEquals(LoginActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
        PrefsUtil.putString(app(), "LightAppUserInfo", "{\"userid\":\"1\",\"nickname\":\"小明\"}");
        assertTrue(bridge.isLogin(true));
        assertFalse(bridge.fromDesktop());

        // add saves the product to the cloud list; open starts an activity whose data is the exact
        // JSON; moregamelist opens CategoryDetailActivity with the "type" extra; downloadLightApp
        // opens the market page for the app's package.
        bridge.add(GAME);
        assertTrue(CloudAppManager.isAdded(app(), "11"));
        bridge.open(GAME);
        assertEquals(GAME, shadowOf(browser).getNextStartedActivity().getDataString());
        bridge.moregamelist("休闲游戏", "game_casual");
        Intent more = shadowOf(browser).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("game_casual", more.getStringExtra("type"));
        bridge.downloadLightApp();
        assertEquals("market://details?id=com.solnovel.lightapp", shadowOf(browser).getNextStartedActivity().getDataString());
    }

    static WebViewActivity plainBrowser(String data) {
        return Robolectric.buildActivity(WebViewActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(data))).setup().get();
    }

    @Test
    public void thePlainBrowserLoadsShowsItsBarsAndMenuAndHandsOnDownloads() {
        // frames run only as the clock moves, so setting up does not play the loading animation through
        ShadowChoreographer.setPaused(true);
        WebViewActivity browser = plainBrowser(GAME);
        WebView page = browser.findViewById(R.id.webview);
        assertEquals("http://apps.vendor.example/app/g2048.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, browser.findViewById(R.id.loading_view).getVisibility());
        // Progress 85 is enough to hide the loading view; the choreographer is unpaused afterwards
        // so later animations run.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 85);
        assertEquals(View.GONE, browser.findViewById(R.id.loading_view).getVisibility());
        ShadowChoreographer.setPaused(false);
        // A host-lookup error shows the reload indicator; its action hides the indicator and
        // reloads once.
        shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "", page.getUrl());
        assertEquals(View.VISIBLE, browser.findViewById(R.id.reload_indicator).getVisibility());
        browser.findViewById(R.id.reload_action).performClick();
        assertEquals(View.GONE, browser.findViewById(R.id.reload_indicator).getVisibility());
        assertEquals(1, shadowOf(page).getReloadInvocations());

        browser.findViewById(R.id.menu_button).performClick();
        assertEquals(View.VISIBLE, browser.findViewById(R.id.web_view_menu_mask).getVisibility());
        browser.findViewById(R.id.add_to_favor).performClick();
        assertTrue(CloudAppManager.isAdded(app(), "11"));
        later(1000);
        assertEquals(View.GONE, browser.findViewById(R.id.web_view_menu_mask).getVisibility());
        browser.findViewById(R.id.share_button).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(browser).getNextStartedActivity().getAction());
        // An APK download is handed on to another activity, with the download URL as its data.
        shadowOf(page).getDownloadListener().onDownloadStart("http://cdn.example/app.apk", "", "", "application/vnd.android.package-archive", 10);
        assertEquals("http://cdn.example/app.apk", shadowOf(browser).getNextStartedActivity().getDataString());

        // Back first loads about:blank and finishes only once that blank page reports finished.
        browser.findViewById(R.id.back_button).performClick();
        assertEquals("about:blank", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
        assertTrue(browser.isFinishing());

        WebViewActivity bare = plainBrowser(BARE);
        bare.findViewById(R.id.share_button).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(bare).getNextStartedActivity().getAction());
    }

    /** A JsResult whose confirmation is kept with the prompt's text */
    static JsPromptResult result(StringBuilder outcome) {
        // The listener appends "confirm:" plus the string result, so a confirm without text
        // records confirm:null; a cancel is read from the shadow instead.
        return new JsPromptResult(result -> outcome.append("confirm:" + ((JsPromptResult) result).getStringResult()));
    }

    @Test
    public void pageDialogsAuthenticationCertificatesAndVideoAskOrCover() throws Exception {
        WebViewActivity browser = plainBrowser("http://apps.example/page.html");
        WebView page = browser.findViewById(R.id.webview);
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        StringBuilder alert = new StringBuilder();
        // Alert OK confirms with no text. The negative button and back both cancel a confirm. The
        // prompt confirms with the edited text, not its default.
        chrome.onJsAlert(page, page.getUrl(), "你好", result(alert));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("confirm:null", alert.toString());
        JsPromptResult confirm = result(new StringBuilder());
        chrome.onJsConfirm(page, page.getUrl(), "确定？", confirm);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(shadowOf(confirm).wasCancelled());
        JsPromptResult dismissed = result(new StringBuilder());
        chrome.onJsConfirm(page, page.getUrl(), "确定？", dismissed);
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        assertTrue(shadowOf(dismissed).wasCancelled());
        StringBuilder prompt = new StringBuilder();
        JsPromptResult answer = result(prompt);
        chrome.onJsPrompt(page, page.getUrl(), "名字", "小明", answer);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.prompt)).setText("小红");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("confirm:小红", prompt.toString());

        StringBuilder auth = new StringBuilder();
        // The auth dialog passes the typed username and password on to proceed as entered.
        shadowOf(page).getWebViewClient().onReceivedHttpAuthRequest(page, new HttpAuthHandler() {
            @Override
            public void proceed(String username, String password) {
                auth.append(username).append(':').append(password);
            }
        }, "apps.example", "members");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.username_edit)).setText("me");
        ((EditText) dialog.findViewById(R.id.password_edit)).setText("secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("me:secret", auth.toString());

        StringBuilder ssl = new StringBuilder();
        // An expired-certificate error names the expiry in the dialog message, and the negative
        // button cancels the handler.
        shadowOf(page).getWebViewClient().onReceivedSslError(page, new SslErrorHandler() {
            @Override
            public void cancel() {
                ssl.append("cancel");
            }
        }, new SslError(SslError.SSL_EXPIRED, (SslCertificate) null, "https://apps.example/"));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains(browser.getString(R.string.ssl_warnings_expired)));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("cancel", ssl.toString());

        StringBuilder hidden = new StringBuilder();
        // Showing a custom view hides the content area and forces landscape; back restores the
        // content and calls the hide callback.
        chrome.onShowCustomView(new View(browser), () -> hidden.append("hidden"));
        assertEquals(View.GONE, browser.findViewById(R.id.content_area).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, browser.getRequestedOrientation());
        browser.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, browser.findViewById(R.id.content_area).getVisibility());
        assertEquals("hidden", hidden.toString());
    }

    @Test
    public void aTopicPageShowsItsProgressAndTitleAddsAppsAndGoesBackThenHome() {
        SpecialDetailsActivity topic = Robolectric.buildActivity(SpecialDetailsActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.app-server.example/toptc/page.html?id=1&version=1.0"))).setup().get();
        WebView page = topic.findViewById(R.id.product_packing_webview);
        assertEquals("http://apps.app-server.example/toptc/page.html?id=1&version=1.0", shadowOf(page).getLastLoadedUrl());
        ProgressBar progress = topic.findViewById(R.id.progress_bar);
        // Progress is mirrored into the bar. At 100 the bar becomes invisible, and the received
        // title shows in the title text.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
        assertEquals(40, progress.getProgress());
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "专题 1");
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertEquals("专题 1", ((TextView) topic.findViewById(R.id.title_txt_view)).getText().toString());

        SpecialDetailsActivity.JavascriptBridge bridge = (SpecialDetailsActivity.JavascriptBridge) shadowOf(page).getJavascriptInterface("solnovel");
        bridge.add(GAME);
        assertTrue(CloudAppManager.isAdded(app(), "11"));
        bridge.open(GAME);
        assertEquals(TencentWebViewActivity.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());

        // Back goes back in the page while it can; with no history it starts MainActivity and
        // finishes.
        shadowOf(page).setCanGoBack(true);
        topic.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        shadowOf(page).setCanGoBack(false);
        topic.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());
        assertTrue(topic.isFinishing());
    }

    @Test
    public void thePhotoViewerCountsItsPagesSavesAPictureAndCloses() throws Exception {
        // Mounted external storage lets files be written to the photo directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Position 1 under the postion extra opens the second of the two images, so the counter
        // reads 2 / 2.
        Intent intent = new Intent(app(), PhotoPagerActivity.class).putExtra("postion", 1).putExtra("joke_imgs",
                "[{\"url\":\"http://cdn.example/joke/2_0.png\",\"fmt\":\"png\"},{\"url\":\"http://cdn.example/joke/2_1.gif\",\"fmt\":\"gif\"}]");
        PhotoPagerActivity viewer = Robolectric.buildActivity(PhotoPagerActivity.class, intent).setup().get();
        TextView counter = viewer.findViewById(R.id.position_info);
        assertEquals("2 / 2", counter.getText().toString());
        ViewPager pager = viewer.findViewById(R.id.img_pager);
        assertEquals(1, pager.getCurrentItem());
        // The cache file is named from the URL with its punctuation removed plus .temp. The test
        // waits for it before saving, and the save then writes 2_1.gif, the URL's last path
        // segment, and toasts its full path.
        waitUntil(() -> new File(Utils.getPhotoDir(), "httpcdnexamplejoke2_1gif.temp").length() > 0);
        viewer.findViewById(R.id.save_photo).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        File saved = new File(Utils.getPhotoDir(), "2_1.gif");
        assertEquals("图片已保存到" + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);
        pager.setCurrentItem(0);
        assertEquals("1 / 2", counter.getText().toString());
        viewer.findViewById(R.id.close_buttom).performClick();
        assertTrue(viewer.isFinishing());

        // With no images extra the viewer finishes during setup.
        PhotoPagerActivity empty = Robolectric.buildActivity(PhotoPagerActivity.class, new Intent(app(), PhotoPagerActivity.class)).setup().get();
        assertTrue(empty.isFinishing());

        // a download that breaks off leaves no file to be taken for the picture
        try (ServerSocket cut = cutServer()) {
            // downloadToCache returns an empty string here, and no .temp file exists under the
            // port-derived name.
            assertEquals("", viewer.downloadToCache("http://cdn.example:" + cut.getLocalPort() + "/joke/cut.gif"));
            assertFalse(new File(Utils.getPhotoDir(), "httpcdnexample" + cut.getLocalPort() + "jokecutgif.temp").exists());
        }
    }
}
