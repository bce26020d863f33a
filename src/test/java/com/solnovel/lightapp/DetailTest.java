/*
 * Drives the product detail, comment, category detail and card manager screens under Robolectric,
 * checking what each screen shows and what each tap produces. Each test starts its activities
 * through the shared start helper and waits with waitUntil for answers from the test server to
 * reach the views. Results are read from views, toasts, started intents and stores such as
 * CloudAppManager, FavoriteStore and SpecialCardStorage. The detail helper opens AppInfoActivity
 * with an ACTION_VIEW intent whose data is the app's JSON, so both detail tests depend on the
 * shape of WebTest.GAME.
 */
package com.solnovel.lightapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnovel.lightapp.model.items.SpecialCardItem;
import com.solnovel.lightapp.tx5.TencentWebViewActivity;
import com.solnovel.lightapp.ui.activities.AppInfoActivity;
import com.solnovel.lightapp.ui.activities.CategoryDetailActivity;
import com.solnovel.lightapp.ui.activities.CommentActivity;
import com.solnovel.lightapp.ui.activities.LoginActivity;
import com.solnovel.lightapp.ui.activities.ManageCardActivity;
import com.solnovel.lightapp.ui.view.card.SpecialCardStorage;
import com.solnovel.lightapp.util.CloudAppManager;
import com.solnovel.lightapp.util.FavoriteStore;
import com.solnovel.lightapp.util.HttpUtil;
import com.solnovel.lightapp.util.PrefsUtil;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Product detail, comments, category detail and card management. */
public class DetailTest extends AppTest {

    /**
     * Builds the detail screen's input by replacing each "}" in the GAME JSON with the rating,
     * counts and intro fields followed by "}", then passes the text as the intent's data URI. The
     * 4-star image, the "97 人评分 · 243 人添加" line and the intro checked in the first test come from
     * these values.
     */
    static AppInfoActivity detail() {
        return start(AppInfoActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(WebTest.GAME.replace("}", ",\"scores\":\"4\",\"scorenum\":\"97\",\"addnum\":\"243\",\"intro\":\"经典数字合成\"}"))));
    }

    /**
     * Finds the comment list and waits until it holds exactly count rows, so callers can index
     * into rows they know are rendered.
     */
    static LinearLayout comments(AppInfoActivity detail, int count) {
        LinearLayout list = detail.findViewById(R.id.comments_list);
        waitUntil(() -> list.getChildCount() == count);
        return list;
    }

    @Test
    public void theDetailShowsTheAppAddsOpensFavouritesSharesAndPagesItsComments() {
        // Posts 21 comments for app 11 before the detail opens. That is one more than the 20 rows
        // the first page shows, so a second page of exactly one row exists.
        for (int i = 1; i <= 21; i++) {
            HttpUtil.get("http://apps.appstore.example/comment/index?id=11&userid=3&content=c" + i + "&score=5");
        }
        AppInfoActivity detail = detail();
        // a tap on the footer while the first page loads fetches nothing more
        detail.findViewById(R.id.loadmore_footer).performClick();
        assertEquals("2048", ((TextView) detail.findViewById(R.id.app_info_title)).getText().toString());
        assertEquals(R.drawable.rate_4, shadowOf(((ImageView) detail.findViewById(R.id.app_info_rating)).getDrawable()).getCreatedFromResId());
        assertEquals("97 人评分 · 243 人添加", ((TextView) detail.findViewById(R.id.app_info_counts)).getText().toString());
        assertEquals("经典数字合成", ((TextView) detail.findViewById(R.id.app_info_intro)).getText().toString());
        // The first page shows 20 of the 21 comments, which keeps the load-more footer visible.
        LinearLayout list = comments(detail, 20);
        View footer = detail.findViewById(R.id.loadmore_footer);
        assertEquals(View.VISIBLE, footer.getVisibility());
        // This tap loads the last comment, and with nothing left to load the footer is then
        // hidden.
        footer.performClick();
        comments(detail, 21);
        assertEquals(View.GONE, footer.getVisibility());
        // Row 0 holds c21, the comment posted last, so the list runs newest first across both
        // pages.
        assertEquals("c21", ((TextView) list.getChildAt(0).findViewById(R.id.user_comment)).getText().toString());

        TextView add = detail.findViewById(R.id.app_info_add);
        // The first tap adds app 11 and relabels the button with the open text; the second tap on
        // the same button launches the web view activity.
        add.performClick();
        assertTrue(CloudAppManager.isAdded(detail, "11"));
        assertEquals(detail.getString(R.string.app_open), add.getText().toString());
        add.performClick();
        assertEquals(TencentWebViewActivity.class.getName(), opened(detail));
        detail.findViewById(R.id.app_info_fav).performClick();
        assertTrue(FavoriteStore.isFavorite(detail, "11"));
        // Sharing goes through a system chooser intent rather than a named activity.
        detail.findViewById(R.id.app_info_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());
        // No user info is saved in this test, so the comment button leads to the login screen
        // instead of the comment screen.
        detail.findViewById(R.id.app_info_comment).performClick();
        assertEquals(LoginActivity.class.getName(), opened(detail));
    }

    @Test
    public void aCommentIsRatedWrittenSentAndShownInTheDetail() {
        // Saves a logged-in user under LightAppUserInfo, so the comment button below opens the
        // comment screen instead of login.
        PrefsUtil.putString(app(), "LightAppUserInfo", "{\"userid\":\"3\",\"nickname\":\"小明\"}");
        AppInfoActivity detail = detail();
        View empty = detail.findViewById(R.id.comment_empty);
        // With no comments stored for this app, the empty notice appears once the load finishes.
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.app_info_comment).performClick();
        // The intent the detail fires is kept, used to start CommentActivity, and later used again
        // to hand the result back to the detail.
        Intent open = shadowOf(detail).getNextStartedActivity();
        CommentActivity comment = start(CommentActivity.class, open);
        GridView stars = comment.findViewById(R.id.comment_rating);
        // The first click on star position 3 sets a rating of 4; a second click on the same
        // position lowers it to 3, as the two toasts show.
        stars.performItemClick(null, 3, 3);
        assertEquals("你的评分为:4", ShadowToast.getTextOfLatestToast());
        stars.performItemClick(null, 3, 3);
        assertEquals("你的评分为:3", ShadowToast.getTextOfLatestToast());
        // Submitting with empty content only shows the hint toast; idle runs the pending work so
        // the toast exists before it is read.
        comment.findViewById(R.id.comment_submit).performClick();
        idle();
        assertEquals(comment.getString(R.string.hint_comment), ShadowToast.getTextOfLatestToast());
        ((TextView) comment.findViewById(R.id.comment_content)).setText("很好玩");
        comment.findViewById(R.id.comment_submit).performClick();
        // Once text is filled in, the submission succeeds and the confirmation toast echoes the
        // rating of 3 chosen above.
        waitUntil(() -> "您评定得级别为3".equals(ShadowToast.getTextOfLatestToast()));

        // Handing RESULT_OK back to the detail makes it reload its comments, which now hold the
        // one just sent, and hides the empty notice.
        shadowOf(detail).receiveResult(open, Activity.RESULT_OK, null);
        LinearLayout list = comments(detail, 1);
        assertEquals("很好玩", ((TextView) list.getChildAt(0).findViewById(R.id.user_comment)).getText().toString());
        assertEquals(View.GONE, empty.getVisibility());

        // With the server down, a further submit ends in the server-error toast.
        server.setDown(true);
        comment.findViewById(R.id.comment_submit).performClick();
        waitUntil(() -> "服务器错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void categoryTabsComeFromTheServerLoadTheirPageOnceAndKeepIt() throws Exception {
        // The title shown comes from the pgerTitle extra; type selects which tabs and pages the
        // server returns.
        CategoryDetailActivity category = start(CategoryDetailActivity.class,
                new Intent().putExtra("pgerTitle", "生活服务").putExtra("type", "life").putExtra("hasTitle", true));
        assertEquals("生活服务", ((TextView) category.findViewById(R.id.category_title)).getText().toString());
        ViewGroup tabs = category.findViewById(R.id.category_tabs);
        // The server returns three tabs for type life, and the first is 全部.
        waitUntil(() -> tabs.getChildCount() == 3);
        TextView all = (TextView) tabs.getChildAt(0);
        TextView daily = (TextView) tabs.getChildAt(1);
        assertEquals("全部", all.getText().toString());
        assertEquals("生活", daily.getText().toString());
        // The selected tab is marked only by its text colour; unselected tabs use
        // text_color_category_detail.
        int selected = category.getResources().getColor(R.color.text_color_category_selected);
        assertEquals(selected, all.getCurrentTextColor());
        ViewGroup content = category.findViewById(R.id.category_content);
        // The content shows one page at a time as child 0. Keeping this first page lets the test
        // check later that going back to the tab reuses the same view.
        View allPage = content.getChildAt(0);
        LinearLayout allRows = allPage.findViewById(R.id.box_list_container);
        waitUntil(() -> allRows.getChildCount() == 5);

        daily.performClick();
        assertEquals(selected, daily.getCurrentTextColor());
        assertEquals(category.getResources().getColor(R.color.text_color_category_detail), all.getCurrentTextColor());
        LinearLayout dailyRows = content.getChildAt(0).findViewById(R.id.box_list_container);
        // The 生活 page is a new child 0 that loads its own 4 rows.
        waitUntil(() -> dailyRows.getChildCount() == 4);
        // Counts the page-data requests made so far. After switching back to 全部 the count must
        // stay the same, so a tab that has already loaded is shown from its kept page without a
        // new fetch.
        long fetched = server.requests().stream().filter(request -> request.contains("getsomedata/index")).count();
        all.performClick();
        assertSame(allPage, content.getChildAt(0));
        // Waits 300 ms so that any fetch the switch might start would be recorded before the
        // recount.
        later(300);
        assertEquals(fetched, server.requests().stream().filter(request -> request.contains("getsomedata/index")).count());

        // With hasTitle false the whole title bar is hidden.
        CategoryDetailActivity untitled = start(CategoryDetailActivity.class, new Intent().putExtra("type", "tool").putExtra("hasTitle", false));
        assertEquals(View.GONE, untitled.findViewById(R.id.category_title_bar).getVisibility());
    }

    @Test
    public void cardsAreDraggedIntoANewOrderToggledAndSavedAndLeavingGivesResult200() {
        // The 100 ms wait lets the list lay out its rows before their screen positions are read.
        ManageCardActivity manage = start(ManageCardActivity.class, new Intent());
        ListView list = manage.findViewById(R.id.card_drag_listview);
        later(100);
        // Drags row 2 by its handle. The touch starts at the handle's centre, moves to 5 px below
        // the top of row 1 and lifts there, all in screen coordinates sent to the decor view so
        // the list receives a whole gesture.
        View handle = list.getChildAt(2).findViewById(R.id.drag_handle);
        int[] from = new int[2];
        handle.getLocationOnScreen(from);
        int x = from[0] + handle.getWidth() / 2;
        int y = from[1] + handle.getHeight() / 2;
        int[] to = new int[2];
        list.getChildAt(1).getLocationOnScreen(to);
        View window = manage.getWindow().getDecorView();
        long time = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x, to[1] + 5, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, to[1] + 5, 0));
        // The drop is saved at once: the weather card now sits at index 1 of the stored cards.
        List<SpecialCardItem> saved = SpecialCardStorage.loadCards(manage);
        assertEquals(manage.getString(R.string.weather_card_title), saved.get(1).getCardTheme());

        // getView builds fresh rows for positions 1 and 0, and their toggles write the enable flag
        // straight to storage: card 1 ends disabled and card 0 ends enabled.
        list.getAdapter().getView(1, null, list).findViewById(R.id.card_toggle).performClick();
        assertFalse(SpecialCardStorage.loadCards(manage).get(1).isEnable());
        list.getAdapter().getView(0, null, list).findViewById(R.id.card_toggle).performClick();
        assertTrue(SpecialCardStorage.loadCards(manage).get(0).isEnable());

        // Leaving through finishTask sets result code 200 and finishes the screen.
        manage.finishTask(null);
        assertEquals(200, shadowOf(manage).getResultCode());
        assertTrue(manage.isFinishing());
    }
}
