/*
 * Exercises the splash screen and MainActivity under Robolectric: the bottom tabs and their
 * fragments, the first-run guide, the back key, search with hot words, suggestions and history,
 * the visit history, push broadcasts, forced updates and the start-up refresh of the saved user.
 * Before each test a reflective write clears UmengUpdateAgent's static updateListener. After each
 * test the two umeng system properties are cleared, so update settings from one test cannot reach
 * the next. Tests start through main(...); passing true brings up the first-run guide. Fields such
 * as MainActivity's fragments list are read by name through read.
 */
package com.solnovel.lightapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnovel.lightapp.model.items.CategoryItem;
import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.runnables.ConfigInfoRunnable;
import com.solnovel.lightapp.ui.activities.MainActivity;
import com.solnovel.lightapp.ui.activities.ProductListActivity;
import com.solnovel.lightapp.ui.activities.ScanningAppInfoActivity;
import com.solnovel.lightapp.ui.activities.SplashActivity;
import com.solnovel.lightapp.ui.activities.listing.GroupProductFragment;
import com.solnovel.lightapp.ui.view.IconWithTextView;
import com.solnovel.lightapp.ui.view.LineBreakLayout;
import com.solnovel.lightapp.util.HistoryStore;
import com.solnovel.lightapp.util.PrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The splash and the main screen: tabs, guide, back key, search, history, push, update. */
public class HomeTest extends AppTest {

    /**
     * Static fields outlive a single test, so the update listener is reset to null before each
     * one.
     */
    @org.junit.Before
    public void noUpdateListener() throws Exception {
        // getDeclaredField with setAccessible lets the field be written whatever its access
        // modifier; the null target works because the field is static.
        java.lang.reflect.Field listener = com.umeng.update.UmengUpdateAgent.class.getDeclaredField("updateListener");
        listener.setAccessible(true);
        listener.set(null, null);
    }

    /**
     * The forced-update tests set these two properties; clearing them keeps their values out of
     * later tests.
     */
    @After
    public void clearUpdateSettings() {
        System.clearProperty("umeng.upgrade_mode");
        System.clearProperty("umeng.update_version");
    }

    @Test
    public void splashShowsTheSavedWelcomeImageThenOpensMain() {
        // Mounted external storage and a run of ConfigInfoRunnable come before the splash, so it
        // has a saved welcome image to load as a bitmap.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new ConfigInfoRunnable(app()).run();
        // frames run only as the clock moves, so setting up does not play the splash animations through;
        // the first frame shows the window
        ShadowChoreographer.setPaused(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 20 ms after setup, the welcome image is a bitmap, and both it and the logo carry
        // animations.
        later(20);
        ImageView welcome = splash.findViewById(R.id.splash_img);
        assertTrue(welcome.getDrawable() instanceof BitmapDrawable);
        assertNotNull(welcome.getAnimation());
        assertNotNull(splash.findViewById(R.id.product_logo).getAnimation());
        // No activity has started at 1720 ms, but by 1820 ms Main has started and the splash is
        // finishing, which places the hand-off between those two times.
        later(1700);
        assertNull(shadowOf(splash).getNextStartedActivity());
        later(100);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tabsShowTheirFragmentAndTheCloudIconBringsBackTheDesktop() throws Exception {
        MainActivity main = main(false);
        // The desktop fragment sits in cloudFragment and is visible at start.
        Fragment desktop = main.getSupportFragmentManager().findFragmentById(R.id.cloudFragment);
        assertTrue(desktop.isVisible());
        IconWithTextView games = main.findViewById(R.id.bottom_tab_second);
        // Tapping the second tab checks it, hides the desktop and shows exactly one of
        // MainActivity's fragments, a GroupProductFragment; idle lets the fragment transaction
        // complete.
        games.performClick();
        idle();
        assertTrue(games.isChecked());
        assertFalse(desktop.isVisible());
        int visible = 0;
        // The type witness tells the generic read helper to return the fragments field as a list
        // of fragments.
        for (Fragment fragment : HomeTest.<java.util.List<Fragment>>read(main, "fragments")) {
            if (fragment.isVisible()) {
                visible++;
                assertTrue(fragment instanceof GroupProductFragment);
            }
        }
        assertEquals(1, visible);
        ImageView cloud = main.findViewById(R.id.cloudmaster);
        // While another tab is shown the cloud icon is the logo drawable. Tapping it returns to
        // the desktop, unchecks the tab and swaps the icon to the astronaut drawable.
        assertEquals(R.drawable.logo, shadowOf(cloud.getDrawable()).getCreatedFromResId());
        cloud.performClick();
        idle();
        assertTrue(desktop.isVisible());
        assertFalse(games.isChecked());
        assertEquals(R.drawable.solnovel_astronaut, shadowOf(cloud.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void bottomBarHidesWhenAListScrollsDownAndReturnsWhenItScrollsUp() {
        MainActivity main = main(false);
        View bar = main.findViewById(R.id.bottom);
        // Calling onListScroll with 6 then 2 hides the bottom bar, and 2 then 6 brings it back;
        // each state is checked 500 ms later.
        main.onListScroll(6, 2);
        later(500);
        assertEquals(View.GONE, bar.getVisibility());
        main.onListScroll(2, 6);
        later(500);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void flyToDesktopRefusesASecondFlightWhileOneRuns() {
        MainActivity main = main(false);
        // A flight from (20, 300) is accepted only while none is running: the second call returns
        // false at once, and after 1200 ms a new call is accepted again.
        assertTrue(main.flyToCloudIcon(20, 300));
        assertFalse(main.flyToCloudIcon(20, 300));
        later(1200);
        assertTrue(main.flyToCloudIcon(20, 300));
    }

    @Test
    public void firstRunGuideAnimatesThenNextAndSkipHideIt() {
        // main(true) opens with both guide covers visible, and 5000 ms later the setting panel is
        // shown as well.
        MainActivity main = main(true);
        View first = main.findViewById(R.id.first_cover_layout);
        View second = main.findViewById(R.id.cover_tabbar_layout);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
        later(5000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.settingPanel).getVisibility());
        // Next hides the tab-bar cover, then back hides the first cover, each 600 ms later. With
        // the guide gone, a further back press shows the exit tip.
        main.findViewById(R.id.next_step_btn).performClick();
        later(600);
        assertEquals(View.GONE, second.getVisibility());
        main.onBackPressed();
        later(600);
        assertEquals(View.GONE, first.getVisibility());
        main.onBackPressed();
        assertEquals(main.getString(R.string.back_exit_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void skipOpensTheScanner() {
        MainActivity main = main(true);
        later(5000);
        // Skip launches the scanner activity and also hides the first guide cover.
        main.findViewById(R.id.skip_wizard_btn).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanningAppInfoActivity.class.getName(), scan.getComponent().getClassName());
        later(600);
        assertEquals(View.GONE, main.findViewById(R.id.first_cover_layout).getVisibility());
    }

    @Test
    public void backClosesSearchThenWarnsThenLeaves() {
        MainActivity main = main(false);
        // The first back press closes the search fragment without a toast. The second shows the
        // exit tip while the activity stays open, and only the third finishes it.
        main.onSearchApp(null);
        idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("searchFragment"));
        main.onBackPressed();
        idle();
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("searchFragment"));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertEquals(main.getString(R.string.back_exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void searchWithHotWordsSuggestionsAndHistory() {
        MainActivity main = main(false);
        main.onSearchApp(null);
        idle();
        View search = main.getSupportFragmentManager().findFragmentByTag("searchFragment").getView();
        LineBreakLayout tags = search.findViewById(R.id.fragment_searching);
        // The hot-word area starts with 20 tags, and once fetched the hot words are cached under
        // lightapp_search_hot_wd_cache.
        assertEquals(20, tags.getChildCount());
        waitUntil(() -> PrefsUtil.getString(app(), "lightapp_search_hot_wd_cache") != null);

        EditText input = search.findViewById(R.id.search_input);
        // Typing shows the suggestion list once the server answers; for 天气 the first suggestion is
        // 天气预报.
        input.setText("天气");
        waitUntil(() -> search.findViewById(R.id.suggest_layout).getVisibility() == View.VISIBLE);
        ListView suggestions = search.findViewById(R.id.suggest_list);
        assertEquals("天气预报", suggestions.getAdapter().getItem(0));

        // The search action is given with input as the current focus. It opens ProductListActivity
        // with a search category whose parameter ends with &w= followed by the typed word.
        shadowOf(main).setCurrentFocus(input);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), intent.getComponent().getClassName());
        CategoryItem category = (CategoryItem) intent.getSerializableExtra("category");
        assertEquals(CategoryItem.CTY_SEARCH, category.getCategorytype());
        assertTrue(category.getParam().endsWith("&w=天气"));

        // Tapping a hot-word tag searches that tag's own text in the same way.
        tags.getChildAt(0).performClick();
        assertTrue(((CategoryItem) shadowOf(main).getNextStartedActivity().getSerializableExtra("category")).getParam()
                .endsWith("&w=" + ((TextView) tags.getChildAt(0)).getText()));

        // Fifteen cancels, each with a different word, record search history. The list then holds
        // 14 entries, with 词14, the latest, at the top.
        for (int i = 0; i < 15; i++) {
            input.setText("词" + i);
            search.findViewById(R.id.text_cancel_search).performClick();
        }
        ListView history = search.findViewById(R.id.history_search_list);
        assertEquals(14, history.getAdapter().getCount());
        assertEquals("词14", history.getAdapter().getItem(0));
        // A long press puts the list into remove mode, so the rebuilt row 0 shows its remove icon.
        // Removing it takes 词14 out of both the list and the saved history string.
        history.getOnItemLongClickListener().onItemLongClick(history, null, 0, 0);
        View row = history.getAdapter().getView(0, null, history);
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_remove_history).getVisibility());
        row.findViewById(R.id.image_remove_history).performClick();
        assertEquals(13, history.getAdapter().getCount());
        assertFalse(PrefsUtil.getString(app(), "lightapp_search_history_wd_cache").contains("词14"));

        // Cancel with empty input closes the search fragment.
        input.setText("");
        search.findViewById(R.id.text_cancel_search).performClick();
        idle();
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("searchFragment"));
    }

    @Test
    public void historyRecordsOpenTheVisitedApps() {
        MainActivity main = main(false);
        // Visits to 1 then 2 give the history category the parameter ids=2,1, latest first.
        HistoryStore.add(app(), "1");
        HistoryStore.add(app(), "2");
        main.findViewById(R.id.history_button).performClick();
        CategoryItem category = (CategoryItem) shadowOf(main).getNextStartedActivity().getSerializableExtra("category");
        assertEquals(CategoryItem.CTY_HISTORY_RECORDS, category.getCategorytype());
        assertEquals("ids=2,1", category.getParam());
    }

    @Test
    public void pushMessageShowsItsToastWhileMainIsOpen() {
        MainActivity main = main(false);
        // While main is open, a broadcast with this action produces a toast that lists the message
        // and extras on separate lines.
        main.sendBroadcast(new Intent("com_solnovel_lightapp_RECEIVER_MESSAGE").putExtra("message", "新专题上线").putExtra("extras", "{\"id\":1}"));
        idle();
        assertEquals("message : 新专题上线\nextras : {\"id\":1}\n", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusingAForcedUpdateEndsTheApp() {
        // The dialog appears when the upgrade_mode list includes 1.0, and the next test shows it
        // does not appear when the list holds only 0.9.
        System.setProperty("umeng.upgrade_mode", "0.9,1.0");
        System.setProperty("umeng.update_version", "1.1");
        MainActivity main = main(false);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Refusing shows the apology toast, and the activity is finishing 1100 ms later.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("非常抱歉，您需要更新应用才能继续使用", ShadowToast.getTextOfLatestToast());
        later(1100);
        assertTrue(main.isFinishing());
    }

    @Test
    public void noForcedUpdateForOtherVersions() {
        System.setProperty("umeng.upgrade_mode", "0.9");
        System.setProperty("umeng.update_version", "1.1");
        main(false);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void storedUserIsRefreshedAtStartAndAdSweepRulesFetched() {
        // Registers user 1 through the server, changes that user's nickname on the server side and
        // saves the old profile locally. The new nickname can then appear only if starting main
        // fetches the profile again.
        UserInfo registered = new UserInfo(com.solnovel.lightapp.util.HttpUtil.get(
                "http://apps.server.example/user/register?channel=qq&unionid=u1&nickname=old&headimgurl=&sex=1"));
        server.setUserField("1", "nickname", "新昵称");
        PrefsUtil.putString(app(), "LightAppUserInfo", registered.toJson());
        main(false);
        waitUntil(() -> PrefsUtil.getString(app(), "LightAppUserInfo").contains("新昵称"));
        assertEquals("新昵称", app().getUserInfo().getNickname());
        // Start-up also saves ad-sweep rules under LightAppAdsweep, and their text names
        // adsweep.html.
        waitUntil(() -> PrefsUtil.getString(app(), "LightAppAdsweep") != null);
        assertTrue(PrefsUtil.getString(app(), "LightAppAdsweep").contains("adsweep.html"));
    }
}
