/*
 * Robolectric tests of the cloud desktop fragment inside MainActivity and of the app scanner it
 * opens. The helpers wait until the loading page is gone and reach each ViewPager page's GridView
 * through the tag FragmentPagerAdapter gives that page's fragment. save() puts ids into
 * CloudAppManager before the screen is built, because the desktop reads the saved ids when it
 * loads. The scanner helpers register installed packages with sizes and launcher activities in the
 * shadow PackageManager, then drive the scanner from its storage screen to its result list.
 */
package com.solnovel.lightapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.text.SpannedString;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.widget.ListView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnovel.lightapp.model.items.AppInfo;
import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.tx5.TencentWebViewActivity;
import com.solnovel.lightapp.ui.activities.EditUserInfoActivity;
import com.solnovel.lightapp.ui.activities.LoginActivity;
import com.solnovel.lightapp.ui.activities.MainActivity;
import com.solnovel.lightapp.ui.activities.ScanningAppInfoActivity;
import com.solnovel.lightapp.util.CloudAppManager;
import com.solnovel.lightapp.util.PrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The cloud desktop: its apps, pages, menus, header and background. */
public class DesktopTest extends AppTest {

    /**
     * The desktop fragment lives in the R.id.cloudFragment container; tests read its private
     * products list through read().
     */
    static Fragment desktop(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.cloudFragment);
    }

    /** MainActivity with the desktop loaded */
    static MainActivity loaded(boolean firstRun) {
        // The loading page turning GONE marks the desktop as loaded; asserting earlier would see
        // no products yet.
        MainActivity main = main(firstRun);
        View loading = main.findViewById(R.id.loading_page_layout);
        waitUntil(() -> loading.getVisibility() == View.GONE);
        return main;
    }

    /**
     * Page fragments are found by the "android:switcher:<pager id>:<position>" tag, so a page that
     * has not been created yet would give null here.
     */
    static GridView grid(MainActivity main, int page) {
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.desktop_page_pager + ":" + page)
                .getView().findViewById(R.id.desktop_grid_view);
    }

    /**
     * Saves ids "1" to count in order; a count of 0 saves nothing.
     */
    static void save(int count) {
        for (int id = 1; id <= count; id++) {
            CloudAppManager.add(app(), String.valueOf(id));
        }
    }

    @Test
    public void theFirstVisitShowsTheRecommendationThenTheSavedAppsTwelveAPage() throws Exception {
        // On a first run the desktop saves a five-app recommendation, "1,2,11,21,5", and clears
        // the first-visit flag.
        MainActivity main = loaded(true);
        assertEquals(5, AppTest.<List<?>>read(desktop(main), "products").size());
        assertEquals("1,2,11,21,5", CloudAppManager.getSavedIds(main));
        assertFalse(PrefsUtil.getBoolean(main, "lightapp_FIRST_IN_CLOUD_DESKTOP", true));

        // Saving 1 to 13 on top of the recommendation gives 14 distinct ids (1 to 13 plus 21). At
        // 12 icons a page that makes 2 pages: 12 icons, then 2, and two indicator dots.
        save(13);
        main = loaded(false);
        assertEquals(14, AppTest.<List<?>>read(desktop(main), "products").size());
        assertEquals(2, ((LinearLayout) main.findViewById(R.id.page_indicator)).getChildCount());
        assertEquals(12, grid(main, 0).getAdapter().getCount());
        assertEquals(2, grid(main, 1).getAdapter().getCount());
    }

    @Test
    public void anEmptyDesktopShowsThePlaceholderThatOpensTheScanner() {
        // With nothing saved, the grid holds a single placeholder item, and clicking it opens the
        // scanner.
        MainActivity main = loaded(false);
        GridView grid = grid(main, 0);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals(ScanningAppInfoActivity.class.getName(), opened(main));
    }

    @Test
    public void iconsOpenAndLongPressOffersOpenAndDeleteWhichDropsAnEmptiedPage() throws Exception {
        // 13 saved apps give 12 icons on page 0 and 1 icon, id 13, on page 1.
        save(13);
        MainActivity main = loaded(false);
        grid(main, 0).performItemClick(null, 0, 0);
        assertEquals(TencentWebViewActivity.class.getName(), opened(main));
        View menu = main.findViewById(R.id.desktop_menu_tip_layer);
        // A long press at position 1 shows the menu layer, and its open button launches the app as
        // a plain tap does.
        grid(main, 0).getOnItemLongClickListener().onItemLongClick(grid(main, 0), null, 1, 1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        main.findViewById(R.id.desktop_item_open_button).performClick();
        assertEquals(TencentWebViewActivity.class.getName(), opened(main));

        ((ViewPager) main.findViewById(R.id.desktop_page_pager)).setCurrentItem(1);
        // Once page 1 is shown, position 0 is app 13. Deleting it hides the menu, leaves 12
        // products, and drops the empty second page from both the pager and the indicator.
        idle();
        grid(main, 1).getOnItemLongClickListener().onItemLongClick(grid(main, 1), null, 0, 0);
        main.findViewById(R.id.desktop_item_delete_button).performClick();
        idle();
        assertEquals(View.GONE, menu.getVisibility());
        assertFalse(CloudAppManager.isAdded(main, "13"));
        assertEquals(12, AppTest.<List<?>>read(desktop(main), "products").size());
        assertEquals(1, ((LinearLayout) main.findViewById(R.id.page_indicator)).getChildCount());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.desktop_page_pager)).getAdapter().getCount());
    }

    @Test
    public void aLongPressOnTheBackgroundShowsTheMenuAndATapOutsideHidesIt() {
        MainActivity main = loaded(false);
        View background = main.findViewById(R.id.desktop_main_layout);
        View panel = main.findViewById(R.id.desktop_menu_layer);
        // performLongClick must return true, meaning the background handled the press, and the
        // menu panel shows; a plain click hides it again.
        assertTrue(background.performLongClick());
        assertEquals(View.VISIBLE, panel.getVisibility());
        background.performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void theHeaderShowsTheUserAndTheAvatarOpensLoginOrTheProfile() {
        MainActivity main = loaded(false);
        TextView nickname = main.findViewById(R.id.setting_nickname_edit);
        // Without a user, the header shows the not-logged-in text and the avatar opens
        // LoginActivity.
        assertEquals(main.getString(R.string.user_no_login), nickname.getText().toString());
        main.findViewById(R.id.setting_avatar_icon).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // After a user is set, an OK result from the login activity makes the header refresh to
        // the new nickname.
        UserInfo user = new UserInfo("{\"userid\":\"1\",\"nickname\":\"小明\",\"telphone\":\"\",\"headimgurl\":\"http://cdn.example/head/1.png\"}");
        app().setUserInfo(user);
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals("小明", nickname.getText().toString());
        // A logged-in avatar click opens EditUserInfoActivity and passes the nickname as an extra.
        main.findViewById(R.id.setting_avatar_icon).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EditUserInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("小明", edit.getStringExtra("nickname"));
    }

    @Test
    public void aPickedPictureIsCroppedAndBecomesTheBackground() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = loaded(false);
        // The background button opens a chooser; its result carries the picked picture's uri.
        main.findViewById(R.id.desktop_bk_button).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File picture = new File(app().getCacheDir(), "picked.png");
        Uri picked = Uri.fromFile(picture);

        // No activity handles the crop intent yet, so the pick ends in the missing-module toast.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        assertEquals("您的手机缺少所需的功能模块，无法继续操作。", ShadowToast.getTextOfLatestToast());

        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent("com.android.camera.action.CROP").setDataAndType(picked, "image/*"), new ResolveInfo());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        String path = PrefsUtil.getString(main, "lightapp_cloud_bg_path");
        assertTrue(path.endsWith(".png"));
        File cropped = new File(path);
        // Writes a 20x30 PNG where the crop output is expected; a background height of 30 after
        // the crop result shows the bitmap is read from that file.
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);
        BitmapDrawable background = (BitmapDrawable) main.findViewById(R.id.desktop_main_layout).getBackground();
        assertEquals(30, background.getBitmap().getHeight());

        // With storage removed, a pick ends in the SD card toast instead of a crop.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        assertEquals("无法保存上传的头像，请检查SD卡是否挂载", ShadowToast.getTextOfLatestToast());
    }

    /** An installed app with a launcher activity and its measured size */
    static void install(String pkg, CharSequence label, long size) {
        // Each call adds one package with its code size as measured stats, and a launcher activity
        // named pkg + ".Main" carrying the given label.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        PackageStats stats = new PackageStats(pkg);
        stats.codeSize = size;
        shadowOf(app().getPackageManager()).addPackage(info, stats);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        launcher.nonLocalizedLabel = label;
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    /** The scanner as the desktop's scan button opens it, after a scan from its storage screen */
    static ScanningAppInfoActivity scan() {
        // Registers 1000 blocks with 250 free and 250 available. The storage line shows 250 × 4096
        // over 1000 × 4096 bytes, and the percent reads "25", which is 250 of 1000 blocks.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 250, 250);
        MainActivity main = loaded(false);
        main.findViewById(R.id.title_scan).performClick();
        // The scanner is built from the intent that the scan button started.
        ScanningAppInfoActivity scanner = Robolectric.buildActivity(ScanningAppInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView storage = scanner.findViewById(R.id.sd_size);
        assertEquals(Formatter.formatShortFileSize(scanner, 250 * 4096) + "/" + Formatter.formatShortFileSize(scanner, 1000 * 4096),
                storage.getText().toString());
        later(1500);
        assertEquals("25", ((TextView) scanner.findViewById(R.id.percent_text)).getText().toString());
        // After a rescan, either the install button or the error view appears, depending on
        // whether light apps were found.
        scanner.findViewById(R.id.rescan_button).performClick();
        idle();
        waitUntil(() -> scanner.findViewById(R.id.install) != null || scanner.findViewById(R.id.error_view) != null);
        return scanner;
    }

    @Test
    public void theScanFindsTheInstalledLightAppsAndAddsOneOrAllThenOpensThem() {
        // Four packages are installed, but only news, novel and express match light apps. The
        // summary counts 3, and the size shows their 3 + 6 + 1 = 10 MB, leaving out the 1 KB
        // "other".
        install("com.example.news", "新闻", 3 * 1024 * 1024);
        install("com.example.novel", "小说", 6 * 1024 * 1024);
        install("com.example.express", "快递", 1024 * 1024);
        install("com.example.other", "其他", 1024);
        ScanningAppInfoActivity scanner = scan();
        assertTrue(server.requests().stream().anyMatch(request -> request.startsWith("apps.cloud.example/cloud/index?package=")
                && request.contains("com.example.novel") && request.contains("com.example.news")));
        assertEquals("发现3款应用可以从云桌面启动", ((TextView) scanner.findViewById(R.id.summary_text)).getText().toString());
        assertEquals(Formatter.formatFileSize(scanner, 10 * 1024 * 1024), ((TextView) scanner.findViewById(R.id.app_size)).getText().toString());
        ListView list = scanner.findViewById(R.id.list);
        later(100);
        assertEquals(3, list.getChildCount());
        // Clicking the third row's icon adds that row's cloud app and shows the install tip; a
        // back key release hides the tip again.
        String last = ((AppInfo) list.getAdapter().getItem(2)).getCloudApp().getUniqueId();
        list.getChildAt(2).findViewById(R.id.installIcon).performClick();
        assertTrue(CloudAppManager.isAdded(scanner, last));
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.install_tip).getVisibility());
        scanner.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, scanner.findViewById(R.id.install_tip).getVisibility());

        // "Install all" adds ids 1, 3 and 6, then turns the button into the open action.
        TextView install = scanner.findViewById(R.id.install);
        install.performClick();
        assertTrue(CloudAppManager.isAdded(scanner, "1") && CloudAppManager.isAdded(scanner, "3") && CloudAppManager.isAdded(scanner, "6"));
        assertEquals(scanner.getString(R.string.open_app_action), install.getText().toString());
        // A freshly built row 0 for an added app opens it in the web view activity.
        list.getAdapter().getView(0, null, list).findViewById(R.id.installIcon).performClick();
        assertEquals(TencentWebViewActivity.class.getName(), shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
        // A second press of the button, now the open action, finishes the scanner.
        install.performClick();
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void aScanWithoutLightAppsShowsTheEmptyView() {
        // The label is a SpannedString rather than a String; with no light app found, the error
        // view shows and its close action finishes the scanner.
        install("com.example.other", new SpannedString("其他"), 1024);
        ScanningAppInfoActivity scanner = scan();
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.error_view).getVisibility());
        scanner.findViewById(R.id.close_action).performClick();
        assertTrue(scanner.isFinishing());
    }
}
