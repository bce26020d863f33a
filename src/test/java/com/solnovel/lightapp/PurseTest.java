/*
 * Exercises the purse screens under Robolectric: the balance display, withdrawal form checks,
 * paged cash records, the task list, task forwarding, and phone binding with a code read from an
 * SMS provider. Most tests set the signed-in user through app().setUserInfo with a JSON string.
 * The server object lets a test set user fields and inspect the requests and forwards it received,
 * so a test can assert that a call was or was not made. The Inbox and NoInbox providers answer for
 * the sms authority, so the binding screen's content observer can be triggered by hand.
 */
package com.solnovel.lightapp;

import static com.solnovel.lightapp.AccountTest.signedInUserCentre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solnovel.lightapp.model.items.TaskItem;
import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.ui.activities.BoundPhoneActivity;
import com.solnovel.lightapp.ui.activities.CashActivity;
import com.solnovel.lightapp.ui.activities.CashRecordActivity;
import com.solnovel.lightapp.ui.activities.LoginActivity;
import com.solnovel.lightapp.ui.activities.MainActivity;
import com.solnovel.lightapp.ui.activities.MyPurseActivity;
import com.solnovel.lightapp.ui.activities.MyTaskActivity;
import com.solnovel.lightapp.ui.activities.TaskForwardActivity;
import com.solnovel.lightapp.ui.view.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The purse, withdrawals, cash records, tasks, task forwarding and phone binding. */
public class PurseTest extends AppTest {

    /** The screen the user centre row opens */
    static <T extends android.app.Activity> T fromUserCentre(MainActivity main, int row, Class<T> type) {
        // Clicks the row on the main activity, then starts whichever activity that click
        // requested, typed as the caller expects.
        main.findViewById(row).performClick();
        return start(type, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void thePurseShowsTheUsersMoneyAndItsButtonsLeadOn() {
        MainActivity main = signedInUserCentre("");
        server.setUserField(app().getUserInfo().getUserid(), "today_complete", "2");
        MyPurseActivity purse = fromUserCentre(main, R.id.rl_task_center, MyPurseActivity.class);
        assertEquals("12.50 元", text(purse, R.id.account_balance));
        assertEquals("0.00 元", text(purse, R.id.available_cash));
        assertEquals(purse.getString(R.string.bind_phone), text(purse, R.id.account_phone));
        // buttons and screens are parallel arrays: each click must start the class at the same
        // index.
        int[] buttons = {R.id.account_phone, R.id.cash_button, R.id.cash_record_button, R.id.purse_detail_button};
        Class<?>[] screens = {BoundPhoneActivity.class, CashActivity.class, CashRecordActivity.class, MyTaskActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            purse.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), opened(purse));
        }

        // With no user info the purse falls back to 0.00, and the phone row sends the guest to
        // login instead of binding.
        app().setUserInfo(null);
        MyPurseActivity guest = start(MyPurseActivity.class, new Intent());
        assertEquals("0.00 元", text(guest, R.id.account_balance));
        guest.findViewById(R.id.account_phone).performClick();
        assertEquals(LoginActivity.class.getName(), opened(guest));
    }

    @Test
    public void aWithdrawalOffersWhatTheBalanceAllowsChecksEachFieldAndEndsInTheBlankedRequestsError() {
        // The first start has no user, so the screen only toasts the not-logged-in message.
        start(CashActivity.class, new Intent());
        idle();
        assertEquals(app().getString(R.string.account_not_login_message), ShadowToast.getTextOfLatestToast());
        app().setUserInfo(new UserInfo("{\"userid\":\"5\",\"auth\":\"a5\",\"money\":\"35.00\"}"));
        // A user without telphone makes the screen finish during setup and toast the empty-phone
        // message.
        assertTrue(start(CashActivity.class, new Intent()).isFinishing());
        idle();
        assertEquals(app().getString(R.string.empty_phone_message), ShadowToast.getTextOfLatestToast());

        app().setUserInfo(new UserInfo("{\"userid\":\"5\",\"auth\":\"a5\",\"money\":\"35.00\",\"telphone\":\"13800000000\"}"));
        CashActivity cash = start(CashActivity.class, new Intent());
        // With a balance of 35.00, option two is enabled while option three is disabled with its
        // unavailable note shown.
        assertEquals("当前余额：35.00 元", text(cash, R.id.my_balance_message));
        assertTrue(cash.findViewById(R.id.option_two_checkbox).isEnabled());
        assertFalse(cash.findViewById(R.id.option_three_checkbox).isEnabled());
        assertEquals(View.VISIBLE, cash.findViewById(R.id.option_three_unavailable_area_message).getVisibility());
        View submit = cash.findViewById(R.id.cash_submit);
        int[] fields = {R.id.alipay_account, R.id.alipay_real_name};
        int[] missing = {R.string.null_account, R.string.null_name, R.string.null_balance};
        // Each submit fails on the first empty requirement: account, then name, then amount. After
        // each toast the matching field is filled, so the third pass reaches the amount check
        // because no option is picked yet.
        for (int i = 0; i < missing.length; i++) {
            submit.performClick();
            idle();
            assertEquals(cash.getString(missing[i]), ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                ((EditText) cash.findViewById(fields[i])).setText(i == 0 ? "me@example" : "张三");
            }
        }
        // Picking option two supplies the amount. The submit button is unclickable while the
        // request runs and clickable again once the failure toast arrives.
        cash.findViewById(R.id.option_two_checkbox).performClick();
        assertEquals(View.VISIBLE, cash.findViewById(R.id.cash_button).getVisibility());
        submit.performClick();
        assertFalse(submit.isClickable());
        waitUntil(() -> cash.getString(R.string.cash_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(submit.isClickable());
    }

    @Test
    public void cashRecordsPageRefreshAndShowTheirStatus() throws Exception {
        AccountTest.signedIn("13800000000");
        // The user is read back from the saved LightAppUserInfo preference, so the records screen
        // sees the same user the sign-in stored.
        app().setUserInfo(new UserInfo(com.solnovel.lightapp.util.PrefsUtil.getString(app(), "LightAppUserInfo")));
        CashRecordActivity records = start(CashRecordActivity.class, new Intent());
        PullToRefreshListView list = records.findViewById(R.id.cash_record_list);
        // The list's tag holds the last page number loaded. The adapter counts two items beyond
        // the records, so page 1 gives 15 records and reaching page 3 by scrolling gives 17.
        waitUntil(() -> Integer.valueOf(1).equals(list.getTag()));
        assertEquals(15, list.getAdapter().getCount() - 2);
        scrollToEnd(list);
        waitUntil(() -> Integer.valueOf(3).equals(list.getTag()));
        assertEquals(17, list.getAdapter().getCount() - 2);
        // Row 1 is built straight from the adapter to check the money suffix and a non-empty
        // status.
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(((TextView) row.findViewById(R.id.cash_record_money)).getText().toString().endsWith(" 元"));
        assertFalse(((TextView) row.findViewById(R.id.cash_record_status)).getText().toString().isEmpty());
        // Returning to the top before pull lets it act as a pull-down refresh. The header's text
        // view, taken from the list's header field, switches to the loading message, and the list
        // drops back to 15 records.
        list.setSelection(0);
        later(100);
        pull(list);
        TextView header = read(read(list, "header"), "view");
        waitUntil(() -> header.getText().toString().startsWith(records.getString(R.string.download_data)) && list.getAdapter().getCount() - 2 == 15);

        // User 99 has no records, so the empty view shows.
        app().setUserInfo(new UserInfo("{\"userid\":\"99\",\"auth\":\"x\"}"));
        CashRecordActivity none = start(CashRecordActivity.class, new Intent());
        waitUntil(() -> none.findViewById(R.id.cash_record_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void tasksShowTheActionLineForEachUserPageAndOpenTheirForwardPage() throws Exception {
        MainActivity main = signedInUserCentre("");
        MyTaskActivity tasks = fromUserCentre(main, R.id.rl_lucky_task, MyTaskActivity.class);
        assertEquals("12.50", text(tasks, R.id.account_balance));
        // The action line depends on the user: bind-phone when no phone is set, the special-time
        // text once a phone is set, and login for a guest.
        assertEquals(tasks.getString(R.string.bind_phone), text(tasks, R.id.action_text));
        tasks.findViewById(R.id.action_text).performClick();
        assertEquals(BoundPhoneActivity.class.getName(), opened(tasks));

        PullToRefreshListView list = tasks.findViewById(R.id.task_list);
        waitUntil(() -> Integer.valueOf(1).equals(list.getTag()));
        // The first page request carries ch=2 and the user's id.
        assertTrue(server.requests().contains("apps.tasks.example/task/index?ch=2&uid=" + app().getUserInfo().getUserid()));
        scrollToEnd(list);
        waitUntil(() -> Integer.valueOf(3).equals(list.getTag()));
        assertEquals(18, list.getAdapter().getCount() - 2);
        list.setSelection(0);
        later(100);
        pull(list);
        TextView header = read(read(list, "header"), "view");
        waitUntil(() -> header.getText().toString().startsWith(tasks.getString(R.string.label_last_refresh)));
        // Clicking adapter position 1 opens the forward screen for task 1, passing the TaskItem as
        // the serializable extra "task".
        list.performItemClick(null, 1, 0);
        Intent forward = shadowOf(tasks).getNextStartedActivity();
        assertEquals(TaskForwardActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals("1", ((TaskItem) forward.getSerializableExtra("task")).taskId);

        app().getUserInfo().setPhone("13800000000");
        MyTaskActivity bound = start(MyTaskActivity.class, new Intent());
        assertEquals(bound.getString(R.string.special_time), text(bound, R.id.action_text));
        app().setUserInfo(null);
        MyTaskActivity guest = start(MyTaskActivity.class, new Intent());
        guest.findViewById(R.id.action_text).performClick();
        assertEquals(LoginActivity.class.getName(), opened(guest));
    }

    /**
     * remainMoney decides the finish button: a task with 0.00 left opens straight on the
     * free-forward label.
     */
    static TaskItem task(String id, String remain) {
        TaskItem task = new TaskItem();
        task.taskId = id;
        task.appName = "任务应用 " + id;
        task.url = "http://apps.tasks.example/task/" + id + ".html";
        task.taskUrl = "http://apps.tasks.example/share/" + id + ".html?from=task";
        task.remainMoney = remain;
        return task;
    }

    @Test
    public void aForwardIsSharedAndReportedOnceThenTheTaskIsFree() {
        app().setUserInfo(new UserInfo("{\"userid\":\"5\",\"auth\":\"a5\",\"telphone\":\"13800000000\"}"));
        TaskForwardActivity forward = start(TaskForwardActivity.class, new Intent().putExtra("task", task("1", "100.00")));
        // The web view loads task.url, while sharing uses taskUrl with the user's uid appended as
        // one more query parameter.
        assertEquals("http://apps.tasks.example/task/1.html", shadowOf((android.webkit.WebView) forward.findViewById(R.id.task_webview)).getLastLoadedUrl());
        TextView button = forward.findViewById(R.id.finish_button);
        // The click starts a chooser whose inner intent carries the share url. Once the forward is
        // reported, the button relabels and the server records user 5 with task 1.
        button.performClick();
        Intent share = shadowOf(forward).getNextStartedActivity();
        assertEquals("http://apps.tasks.example/share/1.html?from=task&uid=5",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra("url"));
        waitUntil(() -> "无偿转发".equals(button.getText().toString()));
        assertTrue(server.forwards().contains("5:1"));
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
        // A second click after the relabel sends no second report, so exactly one /task/forward
        // request exists.
        button.performClick();
        idle();
        later(500);
        assertEquals(1, server.requests().stream().filter(request -> request.contains("/task/forward")).count());

        TaskForwardActivity spent = start(TaskForwardActivity.class, new Intent().putExtra("task", task("3", "0.00")));
        assertEquals("无偿转发", text(spent, R.id.finish_button));
    }

    @Test
    public void aCancelledForwardReportsNothingAndTheScreenStays() {
        app().setUserInfo(new UserInfo("{\"userid\":\"5\",\"auth\":\"a5\",\"telphone\":\"13800000000\"}"));
        TaskForwardActivity forward = start(TaskForwardActivity.class, new Intent().putExtra("task", task("1", "100.00")));
        // An empty share.platform property makes the share end with no platform: nothing is
        // recorded or requested, and the screen stays open. The property is cleared in finally so
        // later tests start without it.
        System.setProperty("share.platform", "");
        try {
            forward.findViewById(R.id.finish_button).performClick();
            idle();
            later(500);
        } finally {
            System.clearProperty("share.platform");
        }
        assertFalse(forward.isFinishing());
        assertTrue(server.forwards().isEmpty());
        assertFalse(server.requests().stream().anyMatch(request -> request.contains("/task/forward")));
    }

    /** The phone's SMS inbox, holding the one message the phone has just received */
    public static final class Inbox extends DeviceProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"body"});
            cursor.addRow(new Object[] {"#654321 是您的验证码"});
            return cursor;
        }
    }

    /** An SMS store that answers no cursor */
    public static final class NoInbox extends DeviceProvider {
    }

    @Test
    public void phoneBindingRefusesThePhoneByItsBlankedCheckAndReadsTheCodeFromAnSms() {
        app().setUserInfo(new UserInfo("{\"userid\":\"5\",\"auth\":\"a5\"}"));
        // Registering Inbox under the sms authority lets the screen's observer read a code once
        // notifyChange fires.
        Robolectric.setupContentProvider(Inbox.class, "sms");
        ActivityController<BoundPhoneActivity> screen = Robolectric.buildActivity(BoundPhoneActivity.class, new Intent()).setup();
        BoundPhoneActivity binding = screen.get();
        ((EditText) binding.findViewById(R.id.verify_phone)).setText("13800000000");
        // The code request is refused before any network call, and the message text turns red.
        binding.findViewById(R.id.get_verify_code).performClick();
        TextView message = binding.findViewById(R.id.message_text);
        assertEquals(binding.getResources().getColor(R.color.red), message.getCurrentTextColor());
        binding.getContentResolver().notifyChange(Uri.parse("content://sms"), null);
        idle();
        assertEquals("654321", text(binding, R.id.verify_code));
        // Submitting the bind leaves the screen open, and neither send_sms nor bind_phone reached
        // the server.
        binding.findViewById(R.id.verify_phone_button).performClick();
        later(500);
        assertFalse(binding.isFinishing());
        assertFalse(server.requests().stream().anyMatch(request -> request.contains("/user/send_sms") || request.contains("/user/bind_phone")));

        // After switching to a provider that answers no cursor, a new notification leaves the code
        // unchanged. The observer stays registered until the activity is destroyed.
        Robolectric.setupContentProvider(NoInbox.class, "sms");
        binding.getContentResolver().notifyChange(Uri.parse("content://sms"), null);
        idle();
        assertEquals("654321", text(binding, R.id.verify_code));
        assertFalse(shadowOf(binding.getContentResolver()).getContentObservers(Uri.parse("content://sms")).isEmpty());
        screen.destroy();
        assertTrue(shadowOf(binding.getContentResolver()).getContentObservers(Uri.parse("content://sms")).isEmpty());
    }
}
