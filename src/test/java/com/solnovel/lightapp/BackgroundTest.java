/*
 * Robolectric tests of the app's work that needs no visible screen: starting the push service at
 * application creation and after boot, push broadcasts that log, toast and open a topic page, the
 * local service tied to the main screen, the self-update dialogs and download, and the chained
 * crash handler. running() sets what the shadowed ActivityManager reports as running, and
 * nextService() pops the next queued service start. Tests set the preference and the running list
 * first, then trigger onCreate or a broadcast, then check whether a start was queued. Each pop
 * consumes one queued start, so the steps inside a test depend on their order.
 */
package com.solnovel.lightapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.crash.report.CrashReportHelper;
import com.solnovel.lightapp.service.ConnectJpushService;
import com.solnovel.lightapp.service.LocalService;
import com.solnovel.lightapp.ui.activities.MainActivity;
import com.solnovel.lightapp.ui.activities.SpecialDetailsActivity;
import com.solnovel.lightapp.util.PrefsUtil;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** What runs without a screen: start, boot, push, services, self-update and crash reporting. */
public class BackgroundTest extends AppTest {

    /** The services the system reports as running */
    static void running(Class<?>... services) {
        // One RunningServiceInfo per class, each naming that class as a component of this app;
        // called with no arguments the list is empty, which reports that nothing is running.
        List<ActivityManager.RunningServiceInfo> infos = new ArrayList<ActivityManager.RunningServiceInfo>();
        for (Class<?> service : services) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app(), service);
            infos.add(info);
        }
        // The built list goes to the shadowed ActivityManager as the services it reports, so the
        // app's "is it already running" check sees exactly these classes.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(infos);
    }

    /**
     * Pops the oldest service start still queued on the shadow application and returns its class
     * name, or null when none is left; a second call sees the next start, not the same one.
     */
    static String nextService() {
        Intent service = shadowOf(app()).getNextStartedService();
        return service == null ? null : service.getComponent().getClassName();
    }

    /**
     * The first two assertions check what the application's own creation left before the test body
     * ran: one queued push service start and the installed default handler.
     */
    @Test
    public void theAppStartsThePushServiceWhenPushesAreOnAndInstallsItsCrashHandler() throws Exception {
        assertEquals(ConnectJpushService.class.getName(), nextService());
        // The app's handler must be the process-wide default for crashes to reach it; the crash
        // test below relies on this.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof NetworkException);
        assertNotNull(read(new com.solnovel.lightapp.util.SystemUtils(), "favoritesUri"));
        // With the isReceiveMsg preference off, a fresh onCreate must queue no push service start.
        PrefsUtil.putBoolean(app(), "isReceiveMsg", false);
        app().onCreate();
        assertNull(nextService());
        PrefsUtil.putBoolean(app(), "isReceiveMsg", true);
        // With pushes back on but the service reported as running, onCreate again starts nothing,
        // so a start needs both the flag on and the service absent from the running list.
        running(ConnectJpushService.class);
        app().onCreate();
        assertNull(nextService());
    }

    @Test
    public void afterBootThePushServiceStartsWhenPushesAreOnAndItIsNotRunning() {
        // Clears the start queued by the application's creation, so the next pop can only come
        // from the boot receiver.
        shadowOf(app()).clearStartedServices();
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(ConnectJpushService.class.getName(), nextService());
        running(ConnectJpushService.class);
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertNull(nextService());
        // An empty running list leaves the switched-off preference as the only reason no start
        // follows this third boot broadcast.
        running();
        PrefsUtil.putBoolean(app(), "isReceiveMsg", false);
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertNull(nextService());
    }

    @Test
    public void pushesAreLoggedShownInTheMainScreenAndOpenTheirPage() {
        // The registration id broadcast must be logged under the JPush tag with the id in the
        // message; the test finds it by searching for "reg-1".
        app().sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-1"));
        idle();
        assertTrue(ShadowLog.getLogsForTag("JPush").stream().anyMatch(log -> log.msg.contains("reg-1")));

        // While the main screen is set up and in front, a custom message shows a toast "message :
        // <text>\n"; the extra "not json" must not stop the toast.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        app().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "新专题")
                .putExtra(JPushInterface.EXTRA_EXTRA, "not json"));
        idle();
        assertEquals("message : 新专题\n", ShadowToast.getTextOfLatestToast());
        // After the pause, reset() clears the earlier toast, so a null latest toast proves the
        // second message showed none.
        main.pause();
        ShadowToast.reset();
        app().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "又一个"));
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        // Opening a notification whose JSON extra carries a url starts SpecialDetailsActivity with
        // that url as the intent's data.
        app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"http://apps.app-server.example/toptc/page.html?id=2\"}"));
        idle();
        Intent topic = shadowOf(app()).getNextStartedActivity();
        assertEquals(SpecialDetailsActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("http://apps.app-server.example/toptc/page.html?id=2", topic.getDataString());
    }

    @Test
    public void theMainScreenStartsTheLocalServiceAndStopsItWhenItEnds() {
        // Drops earlier starts so the first pop after setup is the main screen's own start.
        shadowOf(app()).clearStartedServices();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals(LocalService.class.getName(), nextService());
        // Reporting LocalService as running before finishTask lets the activity find it and stop
        // it; the stop is read from the shadow's stopped-service queue.
        running(LocalService.class);
        main.get().finishTask();
        assertEquals(LocalService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        // Drives ConnectJpushService through create, a start command with flags 0 and start id 1,
        // and destroy; the test only requires this lifecycle to complete without throwing.
        assertNotNull(Robolectric.buildService(ConnectJpushService.class).create().startCommand(0, 1).destroy().get());
    }

    /** The update manager of an activity, as the app would create it */
    static LoginManager updater() {
        // A LoginManager built over a plain, fully set-up Activity, with no app screen around it.
        return new LoginManager(Robolectric.buildActivity(android.app.Activity.class).setup().get());
    }

    /**
     * The update dialogs appear after background work, so this polls until the latest dialog both
     * holds the wanted view and is showing, then returns that dialog.
     */
    static Dialog dialogWith(int id) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theSelfUpdateOffersTheNewVersionDownloadsAndInstallsIt() {
        // Storage is mounted so the download has somewhere to write the apk.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LoginManager manager = updater();
        LoginManager.checkUpdate(manager, true);
        Dialog notice = dialogWith(R.id.update_log);
        assertEquals("修复已知问题", ((TextView) notice.findViewById(R.id.update_log)).getText().toString());
        // "Later" must close the notice without downloading.
        notice.findViewById(R.id.update_later).performClick();
        assertFalse(notice.isShowing());

        LoginManager.checkUpdate(manager, true);
        // Confirming starts the download; the wait needs downloadDialog to exist first and then to
        // be hidden, which marks the end of the download.
        dialogWith(R.id.update_log).findViewById(R.id.update_confirm).performClick();
        waitUntil(() -> manager.downloadDialog != null && !manager.downloadDialog.isShowing());
        // The progress text is given in megabytes, so it ends with "MB".
        assertTrue(manager.progressText.getText().toString().endsWith("MB"));
        // The apk is written to lightapp/download/lightapp_1.1.apk under external storage and must
        // not be empty.
        File apk = new File(Environment.getExternalStorageDirectory(), "lightapp/download/lightapp_1.1.apk");
        assertTrue(apk.length() > 0);
        // The finished download starts an install activity with the package-archive MIME type and
        // the apk's absolute path.
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        // Cancel on the download dialog sets cancelled, after which a dialog holding the update
        // log is again the latest one showing.
        manager.downloadDialog.findViewById(R.id.update_cancel).performClick();
        assertTrue(manager.cancelled);
        dialogWith(R.id.update_log);
    }

    @Test
    public void theSelfUpdateSaysLatestOrFailedAndNeedsStorage() {
        LoginManager manager = updater();
        // A current version code of 2 matches the server's versionCode "2", so the check ends in
        // the "latest" message instead of an offer.
        manager.currentVersionCode = 2;
        LoginManager.checkUpdate(manager, true);
        Dialog latest = dialogWith(R.id.latest_or_fail_message);
        assertEquals(app().getString(R.string.update_latest), ((TextView) latest.findViewById(R.id.latest_or_fail_message)).getText().toString());
        latest.findViewById(R.id.latest_or_fail_ok).performClick();
        assertFalse(latest.isShowing());

        // With the server down, the same dialog id is reused, so the wait polls until its text
        // becomes the failure string.
        server.setDown(true);
        LoginManager.checkUpdate(manager, true);
        Dialog failed = dialogWith(R.id.latest_or_fail_message);
        waitUntil(() -> app().getString(R.string.update_failed).equals(((TextView) failed.findViewById(R.id.latest_or_fail_message)).getText().toString()));
        server.setDown(false);

        // With storage removed and version 1 the offer still appears, but confirming ends in the
        // SD card toast instead of a download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        manager.currentVersionCode = 1;
        LoginManager.checkUpdate(manager, true);
        dialogWith(R.id.update_log).findViewById(R.id.update_confirm).performClick();
        waitUntil(() -> "无法下载安装文件，请检查SD卡是否挂载".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void crashesGoToTheReporterWhileTheAppRunsAndOnToTheSystemAfterwards() {
        // Stands in front as the previous default handler and records every throwable that reaches
        // it; the list is synchronized so it can be read safely from the test thread.
        List<Throwable> system = Collections.synchronizedList(new ArrayList<Throwable>());
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> system.add(e));
        // onCreate runs after the recording handler is set, so the app's handler takes that one as
        // the handler it forwards to.
        app().onCreate();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // While the main screen is alive, the crash must stay with the app's handler and not reach
        // the recorder.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("while running"));
        assertTrue(system.isEmpty());
        // needsMainActivity(null) is false while the main screen exists.
        assertFalse(CrashReportHelper.needsMainActivity(null));
        // After finishTask the app's handler passes crashes on, so the second exception reaches
        // the recorder.
        main.get().finishTask();
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("after the end"));
        assertEquals("after the end", system.get(0).getMessage());
        // Only once the activity is fully destroyed does needsMainActivity(null) report true.
        main.pause().stop().destroy();
        assertTrue(CrashReportHelper.needsMainActivity(null));
    }
}
