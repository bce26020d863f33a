/*
 * Drives the sign-in and account screens through Robolectric and checks the application's
 * UserInfo, the "LightAppUserInfo" preference, the server's records and the views. Helpers reach
 * the user centre as MainActivity's fourth tab. They either walk the login screen through a
 * provider button, any provider activity it starts, and LoginLoadingActivity, or register a user
 * on the server and store it so MainActivity logs it in again at start. Steps that depend on a
 * server answer use waitUntil, because the server answers on other threads; purely local clicks
 * only need idle. Clicks on the login screen are spaced with pause(600) so they are not dropped as
 * rapid clicks.
 */
package com.solnovel.lightapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.service.ConnectJpushService;
import com.solnovel.lightapp.ui.activities.AboutSolnovelActivity;
import com.solnovel.lightapp.ui.activities.AppSettingActivity;
import com.solnovel.lightapp.ui.activities.CreatedAppActivity;
import com.solnovel.lightapp.ui.activities.EditAppActivity;
import com.solnovel.lightapp.ui.activities.EditUserInfoActivity;
import com.solnovel.lightapp.ui.activities.FeedBackActivity;
import com.solnovel.lightapp.ui.activities.LoginActivity;
import com.solnovel.lightapp.ui.activities.LoginLoadingActivity;
import com.solnovel.lightapp.ui.activities.MainActivity;
import com.solnovel.lightapp.ui.activities.MyPurseActivity;
import com.solnovel.lightapp.ui.activities.MyTaskActivity;
import com.solnovel.lightapp.ui.activities.ProductListActivity;
import com.solnovel.lightapp.ui.activities.UserCenterActivity;
import com.solnovel.lightapp.ui.activities.UserInfoActivity;
import com.solnovel.lightapp.util.FavoriteStore;
import com.solnovel.lightapp.util.HttpUtil;
import com.solnovel.lightapp.util.PrefsUtil;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, the user centre and the account screens it opens. */
public class AccountTest extends AppTest {

    /** The user centre tab of MainActivity */
    static MainActivity userCentre() {
        // The first-run flag is written as false so the guide does not cover the tabs.
        MainActivity main = main(false);
        main.findViewById(R.id.bottom_tab_fourth).performClick();
        // Runs the tab-switch work queued on the main looper before any view is read.
        idle();
        return main;
    }

    /** Signs in with the provider's button on the login screen that the user centre opens */
    static LoginActivity signIn(MainActivity main, int button) {
        // With nobody signed in, this row opens the login screen; the signed-in case opens the
        // profile editor instead.
        main.findViewById(R.id.rl_sign).performClick();
        // getNextStartedActivity removes the intent from the queue, so callers cannot read it
        // again.
        Intent open = shadowOf(main).getNextStartedActivity();
        LoginActivity login = signIn(open, button);
        // Delivers RESULT_OK to MainActivity for the login intent, as the system would once the
        // login screen closes.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, null);
        return login;
    }

    /** Signs in with the provider's button on the login screen that the intent opens */
    static LoginActivity signIn(Intent open, int button) {
        LoginActivity login = start(LoginActivity.class, open);
        // The pause comes before the first click so it is not taken as a rapid click following the
        // screen's start.
        pause(600);
        login.findViewById(button).performClick();
        idle();
        Intent next = shadowOf(login).getNextStartedActivity();
        // Some buttons start a provider's own activity instead of LoginLoadingActivity. That
        // activity is run with the intent, and the intent it starts next is taken to be the one
        // that opens LoginLoadingActivity.
        if (!LoginLoadingActivity.class.getName().equals(next.getComponent().getClassName())) {
            Activity provider = start(classOf(next), next);
            next = shadowOf(provider).getNextStartedActivity();
        }
        LoginLoadingActivity loading = start(LoginLoadingActivity.class, next);
        // LoginLoadingActivity finishes only after the server's answer arrives, so the main looper
        // is run until then.
        waitUntil(loading::isFinishing);
        return login;
    }

    /** The user leaves MainActivity for another screen and comes back to it */
    static void comeBack(MainActivity main) {
        // A fresh Instrumentation is used only to call the lifecycle callbacks directly. Pausing
        // and then resuming runs whatever MainActivity refreshes in onResume.
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        idle();
    }

    /** Waits as long as a user between two clicks that the app does not take as one rapid click */
    static void pause(long millis) {
        try {
            // Sleeps the test thread in real time; the main looper is not advanced by this.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void eachProviderSignsInThroughTheAppServerAndTheUserCentreShowsTheAccount() throws Exception {
        // Each row pairs a channel with the nickname the server gives that provider's test
        // account. The rows are aligned by index with the buttons below.
        String[][] providers = {{"qq", "QQ测试用户"}, {"weixin", "微信测试用户"}, {"weibo", "微博测试用户"}};
        int[] buttons = {R.id.solnovel_login_qq, R.id.solnovel_login_weixin, R.id.solnovel_login_weibo};
        for (int i = 0; i < 3; i++) {
            // Each provider gets a new MainActivity, built with the previous user already logged
            // out at the end of the loop.
            MainActivity main = userCentre();
            signIn(main, buttons[i]);
            UserInfo user = app().getUserInfo();
            assertEquals(providers[i][0], user.getChannel());
            assertEquals(providers[i][1], user.getNickname());
            // The server's own record of the same user id must carry the channel, which proves the
            // sign-in went through the server.
            assertEquals(providers[i][0], server.user(user.getUserid()).getString("channel"));
            // The persisted JSON parses back to the same user, so a restart would restore this
            // account.
            assertEquals(user.getUserid(), new UserInfo(PrefsUtil.getString(app(), "LightAppUserInfo")).getUserid());
            // Favorites are keyed by the signed-in user's id.
            assertEquals(user.getUserid(), FavoriteStore.getUserId(main));
            assertEquals(providers[i][1], ((TextView) main.findViewById(R.id.user_center_nickname)).getText().toString());
            assertEquals(String.format(main.getString(R.string.userinfo_separator), user.getUserid()),
                    ((TextView) main.findViewById(R.id.user_account_info)).getText().toString());
            // A provider sign-in shows no VIP badge, whereas the user centre test for a user with
            // a phone number expects the badge to be visible.
            assertEquals(View.GONE, main.findViewById(R.id.user_vip_badge).getVisibility());

            // Logging out must clear the in-memory user, empty the stored JSON and open the login
            // screen, in that one click.
            main.findViewById(R.id.rl_exit).performClick();
            assertNull(app().getUserInfo());
            assertEquals("", PrefsUtil.getString(app(), "LightAppUserInfo"));
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theLoginScreenNeedsTheNetworkIgnoresRapidClicksAndLeavesWhenSignedIn() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ConnectivityManager network = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network info is kept so it can be restored after the offline check.
        NetworkInfo connected = network.getActiveNetworkInfo();
        // A null active network is how the device reports being offline.
        shadowOf(network).setActiveNetworkInfo(null);
        pause(600);
        login.findViewById(R.id.solnovel_login_qq).performClick();
        idle();
        // Offline, the click must produce no toast text and start nothing.
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        shadowOf(network).setActiveNetworkInfo(connected);
        pause(600);
        login.findViewById(R.id.solnovel_login_weibo).performClick();
        // A second click with no pause between them must be ignored.
        login.findViewById(R.id.solnovel_login_weibo).performClick();
        idle();
        assertEquals(LoginLoadingActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Only one LoginLoadingActivity start was queued, so the queue is now empty.
        assertNull(shadowOf(login).getNextStartedActivity());

        // A second instance, started from an empty intent, checks that the close button finishes
        // the screen.
        LoginActivity closed = start(LoginActivity.class, new Intent());
        closed.findViewById(R.id.solnovel_login_close).performClick();
        assertTrue(closed.isFinishing());
        // Setting a user and then pausing and resuming the first screen shows that it checks for a
        // signed-in user on resume and leaves.
        app().setUserInfo(new UserInfo("{\"userid\":\"7\",\"nickname\":\"小明\"}"));
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    /** A user of the app's server, stored as after a sign-in: MainActivity logs it in again at start */
    static UserInfo signedIn(String phone) {
        return signedIn(phone, "12.50");
    }

    static UserInfo signedIn(String phone, String balance) {
        // The registered nickname is the one the user centre test later reads back.
        UserInfo user = new UserInfo(HttpUtil.get("http://apps.server.example/user/register?channel=qq&unionid=u1&nickname=%E5%B0%8F%E6%98%8E&headimgurl=&sex=1"));
        // These fields change on the server after the stored JSON was taken, so the stored copy
        // keeps the server's earlier balance. Only the re-login brings in balance, today_money and
        // phone.
        server.setUserField(user.getUserid(), "money", balance);
        server.setUserField(user.getUserid(), "today_money", "3.00");
        server.setUserField(user.getUserid(), "telphone", phone);
        // The stored JSON is the only trace of the user on the device until MainActivity starts.
        PrefsUtil.putString(app(), "LightAppUserInfo", user.toJson());
        return user;
    }

    static MainActivity signedInUserCentre(String phone) {
        return signedInUserCentre(phone, "12.50");
    }

    /** The user centre once MainActivity has logged the stored user in again */
    static MainActivity signedInUserCentre(String phone, String balance) {
        signedIn(phone, balance);
        MainActivity main = main(false);
        // With the default balance of "12.50", this waits until the logged-in user reports
        // "12.50". That happens only once the server's answer has replaced the stored copy.
        waitUntil(() -> app().getUserInfo() != null && balance.equals(app().getUserInfo().getBalance()));
        // The tab is switched only after re-login, so the user centre renders the refreshed
        // account.
        main.findViewById(R.id.bottom_tab_fourth).performClick();
        idle();
        return main;
    }

    @Test
    public void theUserCentreShowsTheAccountAndEachRowOpensItsScreen() {
        // A non-empty phone is given here; this is the case in which the VIP badge is expected to
        // be visible.
        MainActivity main = signedInUserCentre("13800000000");
        assertEquals("小明", ((TextView) main.findViewById(R.id.user_center_nickname)).getText().toString());
        assertEquals("12.50", ((TextView) main.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("3.00", ((TextView) main.findViewById(R.id.tv_today_can_earn)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_vip_badge).getVisibility());
        assertEquals(app().getUserInfo().getUserid(), LoginManager.getInstance().getAccountName());

        // Rows and screens are matched by index. When signed in, rl_sign opens
        // EditUserInfoActivity rather than LoginActivity.
        int[] rows = {R.id.rl_taobao, R.id.rl_lucky_task, R.id.rl_setting, R.id.rl_task_center, R.id.rl_about_us, R.id.rl_feedback, R.id.rl_create_pro, R.id.rl_sign};
        Class<?>[] screens = {ProductListActivity.class, MyTaskActivity.class, AppSettingActivity.class, MyPurseActivity.class,
                AboutSolnovelActivity.class, FeedBackActivity.class, CreatedAppActivity.class, EditUserInfoActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // opened() takes the next queued intent, so each row's start is checked separately.
            assertEquals(screens[i].getName(), opened(main));
        }
        // None of the row clicks logs the user out.
        assertTrue(app().isLoggedIn());
    }

    /** The device's media scanner, which gives content URIs for the files a camera is asked to write */
    public static final class MediaScanner extends DeviceProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }
    }

    @Test
    public void afterALogoutTheUserCentreShowsWhoeverIsSignedInWhenItComesBack() {
        // An empty phone is given, so this user starts without a phone on the server.
        MainActivity main = signedInUserCentre("");
        main.findViewById(R.id.rl_exit).performClick();
        // The logout click queued a LoginActivity intent; signing in through it sets a different,
        // provider user.
        signIn(shadowOf(main).getNextStartedActivity(), R.id.solnovel_login_weixin);
        // MainActivity is not recreated, so only its resume can show the new account.
        comeBack(main);
        assertEquals("微信测试用户", text(main, R.id.user_center_nickname));
        // The new provider account has a balance of "0.00", unlike the registered user's "12.50".
        assertEquals("0.00", text(main, R.id.tv_balance));
        assertEquals(String.format(main.getString(R.string.userinfo_separator), app().getUserInfo().getUserid()),
                text(main, R.id.user_account_info));

        main.findViewById(R.id.rl_exit).performClick();
        comeBack(main);
        // With nobody signed in, the nickname view shows the login prompt and the balance reads
        // "0.0", not "0.00".
        assertEquals(main.getString(R.string.user_login_text), text(main, R.id.user_center_nickname));
        assertEquals("0.0", text(main, R.id.tv_balance));
        main.findViewById(R.id.rl_sign).performClick();
        assertEquals(LoginActivity.class.getName(), opened(main));
    }

    @Test
    public void theProfileEditorChangesTheNicknameAndAvatarAndLogsOut() throws Exception {
        // The camera branch is exercised with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = signedInUserCentre("");
        main.findViewById(R.id.rl_sign).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The editor receives the current nickname through the intent extras.
        assertEquals("小明", open.getStringExtra("nickname"));
        EditUserInfoActivity editor = start(EditUserInfoActivity.class, open);
        editor.findViewById(R.id.edit_avatar_gallery).performClick();
        Intent gallery = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picked = new File(app().getCacheDir(), "head.png");
        // The picked image comes back as a file URI in the result data, and the application's user
        // takes that URI as its avatar.
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(Uri.fromFile(picked).toString(), app().getUserInfo().getHeadimgurl());

        // The provider must be registered before the camera click, because the content URI the
        // click needs comes from it.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        editor.findViewById(R.id.edit_avatar_camera).performClick();
        Intent camera = shadowOf(editor).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The file the camera was asked to write is read from the editor's private field. The file
        // is then created because the camera result carries no data, only the file itself.
        File photo = read(editor, "cameraFile");
        photo.createNewFile();
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
        // The persisted JSON, not only the in-memory user, must hold the photo's file URI.
        assertEquals(Uri.fromFile(photo).toString(), new UserInfo(PrefsUtil.getString(app(), "LightAppUserInfo")).getHeadimgurl());

        ((EditText) editor.findViewById(R.id.edit_nickname)).setText("");
        // An empty nickname must not save; the editor shows the update_nickname toast and stays
        // open.
        editor.findViewById(R.id.edit_save).performClick();
        idle();
        assertEquals(editor.getString(R.string.update_nickname), ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.edit_nickname)).setText("\"小红\"");
        editor.findViewById(R.id.edit_save).performClick();
        assertTrue(editor.isFinishing());
        assertEquals("\"小红\"", new UserInfo(PrefsUtil.getString(app(), "LightAppUserInfo")).getNickname());
        // Delivering the editor's result to MainActivity is what makes the user centre show the
        // new nickname.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals("\"小红\"", ((TextView) main.findViewById(R.id.user_center_nickname)).getText().toString());

        // A second editor, opened from the same intent, checks that its logout clears the user and
        // closes it.
        EditUserInfoActivity again = start(EditUserInfoActivity.class, open);
        again.findViewById(R.id.edit_logout).performClick();
        assertNull(app().getUserInfo());
        assertTrue(again.isFinishing());
    }

    @Test
    public void aboutOpensTheWebsiteAndFeedbackNeedsAMessage() {
        AboutSolnovelActivity about = start(AboutSolnovelActivity.class, new Intent());
        // The version text is expected to be exactly "轻应用 1.0".
        assertEquals("轻应用 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        about.findViewById(R.id.about_offical_website).performClick();
        Intent site = shadowOf(about).getNextStartedActivity();
        // The website view's own text is the URI that the click opens.
        assertEquals(((TextView) about.findViewById(R.id.about_offical_website)).getText().toString(), site.getDataString());

        FeedBackActivity feedback = start(FeedBackActivity.class, new Intent());
        // Submitting with no content shows the feedback_hint toast and sends nothing to the
        // server.
        feedback.findViewById(R.id.feedback_submit).performClick();
        idle();
        assertEquals(feedback.getString(R.string.feadback_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(server.feedback().isEmpty());
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("很好用");
        ((EditText) feedback.findViewById(R.id.feedback_contact)).setText("me@example");
        feedback.findViewById(R.id.feedback_submit).performClick();
        // The feedback screen closes only after the server has accepted the message.
        waitUntil(feedback::isFinishing);
        assertEquals("me@example", server.feedback().get(0).get("contact"));
        assertEquals(feedback.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createdAppsPageOpenAndAreAddedOrEditedThroughTheTabServer() throws Exception {
        UserInfo user = signedIn("");
        app().setUserInfo(user);
        // Sixteen apps are added straight through the tab server, one more than the first page
        // holds.
        for (int i = 1; i <= 16; i++) {
            HttpUtil.get("http://apps.tabcloud.example/tab/add?userid=" + user.getUserid() + "&title=app" + i + "&url=http://my.example/" + i);
        }
        CreatedAppActivity created = start(CreatedAppActivity.class, new Intent());
        ListView list = created.findViewById(R.id.created_app_list);
        // The first page shows 15 apps, and the adapter count also includes the loading footer, so
        // it is 16.
        waitUntil(() -> list.getAdapter().getCount() == 15 + 1);
        scrollToEnd(list);
        // Scrolling to the end loads the second page; the footer is removed once no more pages
        // remain, which leaves 16 apps.
        waitUntil(() -> list.getFooterViewsCount() == 0);
        assertEquals(16, list.getAdapter().getCount());
        // Position 15 is the sixteenth app, so it opens that app's address.
        list.performItemClick(null, 15, 0);
        assertEquals("http://my.example/16", shadowOf(created).getNextStartedActivity().getDataString());

        // With no tabid extra, the editor adds a new app, and the toast reads "添加成功".
        EditAppActivity add = start(EditAppActivity.class, new Intent());
        ((EditText) add.findViewById(R.id.edit_app_title)).setText("我的应用");
        ((EditText) add.findViewById(R.id.edit_app_url)).setText("http://mine.example/");
        add.findViewById(R.id.edit_app_save).performClick();
        waitUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.tabs(user.getUserid()).contains("我的应用"));
        // Takes the tabid of the first tab by stripping the outer brackets from the server's JSON
        // array text, splitting it between objects and closing the first object again. This relies
        // on the array being written without spaces between objects.
        String tabid = new JSONObject(server.tabs(user.getUserid()).replaceAll("^\\[|\\]$", "").split("\\},\\{")[0] + "}").getString("tabid");
        // A tabid extra makes the editor update that tab instead of adding one, and the toast then
        // reads "修改成功".
        EditAppActivity edit = start(EditAppActivity.class, new Intent().putExtra("tabid", tabid).putExtra("title", "app1").putExtra("url", "http://my.example/1"));
        ((EditText) edit.findViewById(R.id.edit_app_title)).setText("改名");
        edit.findViewById(R.id.edit_app_save).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.tabs(user.getUserid()).contains("改名"));
    }

    @Test
    public void settingsSwitchFontImagesPushAndAdsAndClearTheCache() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A cached photo under external storage is created so that clearing the cache can be seen
        // to delete it.
        File cached = new File(Environment.getExternalStorageDirectory(), "lightapp/photo/a.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        AppSettingActivity settings = start(AppSettingActivity.class, new Intent());
        settings.findViewById(R.id.font_size_view).performClick();
        AlertDialog fonts = (AlertDialog) ShadowDialog.getLatestDialog();
        // The fourth item of the font dialog stores font size 3.
        shadowOf(fonts).clickOnItem(3);
        // The default of 1 is only what getInt returns when nothing is stored, so reading 3 proves
        // the write.
        assertEquals(3, PrefsUtil.getInt(app(), "LightAppFontSize", 1));
        settings.findViewById(R.id.images_view).performClick();
        assertFalse(PrefsUtil.getBoolean(app(), "LightAppEnableImages", true));
        settings.findViewById(R.id.ads_sweep_view).performClick();
        assertFalse(PrefsUtil.getBoolean(app(), "isAdsweep", true));

        // Turning messages off must stop ConnectJpushService, and turning them on again must start
        // it, each through the application.
        settings.findViewById(R.id.get_new_info_view).performClick();
        assertFalse(PrefsUtil.getBoolean(app(), "isReceiveMsg", true));
        assertEquals(ConnectJpushService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        settings.findViewById(R.id.get_new_info_view).performClick();
        assertTrue(PrefsUtil.getBoolean(app(), "isReceiveMsg", false));
        assertEquals(ConnectJpushService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());

        settings.findViewById(R.id.clear_cache).performClick();
        // Clearing the cache removes the photo file created above.
        assertFalse(cached.exists());
        settings.findViewById(R.id.back_view).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theOlderUserScreensShowSaveAndLogOutTheUser() {
        // Given a userinfo JSON extra, UserInfoActivity stores that user and finishes at once.
        UserInfoActivity fromJson = start(UserInfoActivity.class, new Intent().putExtra("userinfo", "{\"userid\":\"9\",\"nickname\":\"老用户\"}"));
        assertTrue(fromJson.isFinishing());
        assertEquals("老用户", app().getUserInfo().getNickname());
        // Given a code extra instead, the screen asks the server and finishes after its answer.
        // The stored user's unionid then equals the code.
        UserInfoActivity fromCode = start(UserInfoActivity.class, new Intent().putExtra("code", "oauth-code-1"));
        waitUntil(fromCode::isFinishing);
        assertEquals("oauth-code-1", new UserInfo(PrefsUtil.getString(app(), "LightAppUserInfo")).getUnionid());
        UserInfoActivity logout = start(UserInfoActivity.class, new Intent().putExtra("userinfo", PrefsUtil.getString(app(), "LightAppUserInfo")));
        // doLogout is called directly with a null View; it empties the stored user and opens
        // LoginActivity.
        logout.doLogout(null);
        assertEquals("", PrefsUtil.getString(app(), "LightAppUserInfo"));
        assertEquals(LoginActivity.class.getName(), opened(logout));

        // The older user centre reads the in-memory user, so one is set before it starts.
        app().setUserInfo(new UserInfo("{\"userid\":\"9\",\"nickname\":\"老用户\"}"));
        UserCenterActivity centre = start(UserCenterActivity.class, new Intent());
        assertEquals("老用户", ((TextView) centre.findViewById(R.id.user_nickname)).getText().toString());
        centre.findViewById(R.id.my_favorite).performClick();
        assertEquals(ProductListActivity.class.getName(), opened(centre));
        centre.findViewById(R.id.user_info).performClick();
        assertEquals(EditUserInfoActivity.class.getName(), opened(centre));
        // Logging out here clears the user, shows the not_convenient_login text in place of the
        // nickname, and opens LoginActivity.
        centre.findViewById(R.id.logout).performClick();
        assertNull(app().getUserInfo());
        assertEquals(centre.getString(R.string.not_convenient_login), ((TextView) centre.findViewById(R.id.user_nickname)).getText().toString());
        assertEquals(LoginActivity.class.getName(), opened(centre));
    }
}
