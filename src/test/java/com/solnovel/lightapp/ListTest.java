/*
 * Checks MainActivity's three list tabs — the explore pager, the game cards and the discover pager
 * — through their fragments' fields, read by name. pages clicks a bottom tab and returns that tab
 * fragment's own page list. footer, rows, items and pageThrough then wait on a page's footer text,
 * count its rows, and step it through paging by scrolling to the end and finally pulling to
 * refresh. The list's tag acts as a load state: pageThrough expects 2 while a next page loads, 1
 * when more pages remain, and 3 after the last. Tests add server data or set the server down to
 * drive list sizes and error footers.
 */
package com.solnovel.lightapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnovel.lightapp.adapter.GroupProductAdapter;
import com.solnovel.lightapp.adapter.ExpandableProductListAdapter;
import com.solnovel.lightapp.model.items.CategoryItem;
import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.tx5.TencentWebViewActivity;
import com.solnovel.lightapp.ui.activities.AppInfoActivity;
import com.solnovel.lightapp.ui.activities.CategoryDetailActivity;
import com.solnovel.lightapp.ui.activities.LoginActivity;
import com.solnovel.lightapp.ui.activities.PhotoPagerActivity;
import com.solnovel.lightapp.ui.activities.SpecialDetailsActivity;

import com.solnovel.lightapp.ui.activities.MainActivity;
import com.solnovel.lightapp.ui.view.IconWithTextView;
import com.solnovel.lightapp.util.CloudAppManager;
import com.solnovel.lightapp.util.FavoriteStore;

import java.util.List;

import org.junit.Test;

/** The Explore, Discover and game-card tabs: their pages and lists. */
public class ListTest extends AppTest {

    /** The pages of the bottom tab's fragment, in pager order */
    static List<Fragment> pages(MainActivity main, int tab) throws Exception {
        // tab indexes the three bottom tab ids; idle lets the fragment switch complete before the
        // fragments lists are read.
        main.findViewById(new int[] {R.id.bottom_tab_first, R.id.bottom_tab_second, R.id.bottom_tab_third}[tab]).performClick();
        idle();
        List<Fragment> tabs = read(main, "fragments");
        return read(tabs.get(tab), "fragments");
    }

    /** Waits until the page's footer shows the text */
    static void footer(Fragment page, int text) throws Exception {
        // footerText is read once, and the wait then polls its text until it equals the string for
        // the given resource id.
        TextView footer = read(page, "footerText");
        waitUntil(() -> footer.getText().toString().equals(page.getString(text)));
    }

    /** The rows between the refresh header and the footer */
    static int rows(Fragment page) throws Exception {
        AbsListView list = read(page, "listView");
        // The adapter count includes the refresh header and the footer, so a list holding only
        // those two gives 0.
        return list.getAdapter().getCount() - 2;
    }

    @Test
    public void exploreTitlesAndSwipesChangeThePageAndLoadIt() throws Exception {
        MainActivity main = main(false);
        List<Fragment> pages = pages(main, 0);
        // Explore opens on page 1 with the stick title highlighted in yellow, and page 1 loads at
        // once.
        ViewPager pager = pages.get(0).getActivity().findViewById(R.id.tab_pager);
        TextView stick = main.findViewById(R.id.txt_nav_stick);
        TextView tagged = main.findViewById(R.id.txt_nav_tagged);
        int yellow = main.getResources().getColor(R.color.yellow);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(yellow, stick.getCurrentTextColor());
        footer(pages.get(1), R.string.tap_to_load_more);

        // The tagged title moves the pager to page 0, swaps the two highlight colours and loads
        // that page.
        main.findViewById(R.id.tab_tagg).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(yellow, tagged.getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.white), stick.getCurrentTextColor());
        footer(pages.get(0), R.string.tap_to_load_more);

        // Jumping straight to page 3 loads it but leaves page 2 at 0 rows; page 2 loads only when
        // it is shown.
        pager.setCurrentItem(3);
        footer(pages.get(3), R.string.tap_to_load_more_done);
        assertEquals(0, rows(pages.get(2)));
        pager.setCurrentItem(2);
        footer(pages.get(2), R.string.tap_to_load_more_done);
    }

    @Test
    public void discoverTabsLoadEachPageWhenFirstShown() throws Exception {
        MainActivity main = main(false);
        // Discover is bottom tab index 2. Only its first page loads at start, and page 1 stays at
        // 0 rows.
        List<Fragment> pages = pages(main, 2);
        ViewPager pager = main.findViewById(R.id.main_tab_pager);
        footer(pages.get(0), R.string.tap_to_load_more);
        assertEquals(0, rows(pages.get(1)));
        int[] tabs = {R.id.tab_micro, R.id.tab_joke, R.id.tab_pic, R.id.tab_topic};
        // Each tab click moves the pager to that index and checks the tab. Waiting for a count
        // above 2 + 2 means more than 2 rows beyond the header and footer.
        for (int i = 1; i < 4; i++) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(((IconWithTextView) main.findViewById(tabs[i])).isChecked());
            AbsListView list = read(pages.get(i), "listView");
            waitUntil(() -> list.getAdapter().getCount() > 2 + 2);
        }
        // After the switches, the first tab is no longer checked.
        assertTrue(((IconWithTextView) main.findViewById(tabs[0])).isChecked() == false);
    }

    /** The items the page holds */
    static List<?> items(Fragment page) throws Exception {
        // Pages keep their data under different field names, so each name is tried in turn; a page
        // with none of them fails with NoSuchFieldException.
        for (String name : new String[] {"items", "jokes", "topics", "products"}) {
            try {
                return read(page, name);
            } catch (NoSuchFieldException e) {
                // the next name
            }
        }
        throw new NoSuchFieldException("items");
    }

    /** The first load, then each next page at the footer down to the last one, then a pull refreshes the list */
    static void pageThrough(Fragment page, int... sizes) throws Exception {
        // sizes[i] is the item count after load i. The first load needs no scroll; each later load
        // scrolls to the end and must show tag 2 while it runs.
        AbsListView list = read(page, "listView");
        for (int i = 0; i < sizes.length; i++) {
            if (i > 0) {
                scrollToEnd(list);
                assertEquals(2, list.getTag());
            }
            // Every load but the last waits for tag 1, and the last waits for tag 3. For sizes 3,
            // 5 the page first holds 3 items with tag 1, then 5 with tag 3.
            Integer state = i < sizes.length - 1 ? 1 : 3;
            waitUntil(() -> state.equals(list.getTag()));
            assertEquals(sizes[i], items(page).size());
        }
        // Reaches the refresh header's text view through the list's header field and then that
        // object's view field.
        TextView header = read(read(list, "header"), "view");
        // Going back to the top and waiting 100 ms puts the header in reach before the pull.
        list.setSelection(0);
        later(100);
        pull(list);
        // The (?s) flag lets the time pattern d:dd match anywhere in a multi-line header text.
        waitUntil(() -> header.getText().toString().matches("(?s).*\\d:\\d\\d.*"));
        // A refresh must keep at least the first load's number of items.
        assertTrue(items(page).size() >= sizes[0]);
    }

    @Test
    public void everyListPagesAtItsFooterAndRefreshesOnPull() throws Exception {
        // Adds 15 picture albums, numbered 5 to 19, to the server, which lengthens the picture
        // page's paging.
        for (int i = 5; i < 20; i++) {
            server.add("pics", "{\"cname\":\"图片专辑 " + i + "\",\"imgList\":[{\"url\":\"http://cdn.example/pic/" + i + ".png\"}]}");
        }
        MainActivity main = main(false);
        List<Fragment> explore = pages(main, 0);
        // Explore page 1 stays at 3 items on its second load, which only moves the state to done.
        pageThrough(explore.get(1), 3, 3);
        ViewPager pager = main.findViewById(R.id.tab_pager);
        // i takes 0 and 2: page 0 pages from 3 to 5 items, and page 2 loads 2 items in a single
        // load.
        for (int i = 0; i < 4; i += 2) {
            pager.setCurrentItem(i);
            pageThrough(explore.get(i), i == 0 ? new int[] {3, 5} : new int[] {2});
        }
        pager.setCurrentItem(3);
        // Page 3 loads 14 cards in one load. Adding a group on the server and pulling again raises
        // the count to 15.
        pageThrough(explore.get(3), 14);
        server.add("groups", "{\"cateid\":\"30\",\"cname\":\"新卡片\",\"show\":\"\",\"items\":[\"1\"]}");
        pull(read(explore.get(3), "listView"));
        List<?> cards = items(explore.get(3));
        waitUntil(() -> cards.size() == 15);

        List<Fragment> discover = pages(main, 2);
        ViewPager tabs = main.findViewById(R.id.main_tab_pager);
        // Each row holds a discover page's first-load and final sizes, in pager order; the micro
        // page, for example, grows from 15 to 23 items.
        int[][] sizes = {{15, 23}, {15, 20}, {15, 20}, {10, 13}};
        for (int i = 0; i < 4; i++) {
            tabs.setCurrentItem(i);
            pageThrough(discover.get(i), sizes[i]);
        }

        main.findViewById(R.id.bottom_tab_second).performClick();
        idle();
        // The game-cards fragment is index 1 of MainActivity's fragments, and it pages from 3 to 4
        // items.
        pageThrough(AppTest.<List<Fragment>>read(main, "fragments").get(1), 3, 4);
    }

    @Test
    public void aFailingServerLeavesTheListsEmptyOrShowsTheErrorAndTheyRetry() throws Exception {
        // With the server down from the start, the first discover page shows the no-data notice
        // and the games page shows the empty tip.
        server.setDown(true);
        MainActivity main = main(false);
        Fragment micro = pages(main, 2).get(0);
        footer(micro, R.string.text_nodata_notice);
        main.findViewById(R.id.bottom_tab_second).performClick();
        idle();
        Fragment games = AppTest.<List<Fragment>>read(main, "fragments").get(1);
        footer(games, R.string.tip_empty);
        // Once the server is back, the micro page loads 15 items without any further action by the
        // test.
        server.setDown(false);
        footer(micro, R.string.text_release_tofresh);
        assertEquals(15, items(micro).size());

        // With the server down again, a next-page load shows ptr_error. When the server returns,
        // that load completes at 23 items, while games still holds 0.
        server.setDown(true);
        // Calling pages again brings the discover tab back to the front before the scroll.
        pages(main, 2);
        scrollToEnd(read(micro, "listView"));
        footer(micro, R.string.ptr_error);
        server.setDown(false);
        footer(micro, R.string.text_pull_tohead);
        assertEquals(23, items(micro).size());
        assertEquals(0, items(games).size());

        // The explore sites page fails with load_more_empty, then recovers to tap_to_load_more
        // when the server returns.
        server.setDown(true);
        Fragment sites = pages(main, 0).get(0);
        main.findViewById(R.id.tab_tagg).performClick();
        footer(sites, R.string.load_more_empty);
        server.setDown(false);
        footer(sites, R.string.tap_to_load_more);
    }

    @Test
    public void scrollingAListReportsToTheBottomBar() throws Exception {
        MainActivity main = main(false);
        Fragment micro = pages(main, 2).get(0);
        footer(micro, R.string.text_release_tofresh);
        AbsListView list = read(micro, "listView");
        // Jumping to row 10 of the loaded micro list counts as a downward scroll, and the bottom
        // bar is hidden 500 ms later.
        list.setSelection(10);
        later(500);
        assertEquals(View.GONE, main.findViewById(R.id.bottom).getVisibility());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the next intent
     * started from main.
     */
    static Intent next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theRecommendedGroupsPanelAddsOpensFavouritesAndLeadsOn() throws Exception {
        MainActivity main = main(false);
        Fragment picks = pages(main, 0).get(1);
        footer(picks, R.string.tap_to_load_more);
        ExpandableListView list = read(picks, "listView");
        ExpandableProductListAdapter adapter = read(picks, "adapter");
        // Group 0's category image opens a cloud-master category list, while group 1's opens
        // CategoryDetailActivity.
        adapter.getGroupView(0, true, null, list).findViewById(R.id.main_item_catimg).performClick();
        assertEquals(CategoryItem.CTY_CLOUD_MASTER, ((CategoryItem) next(main).getSerializableExtra("category")).getCategorytype());
        adapter.getGroupView(1, true, null, list).findViewById(R.id.main_item_catimg).performClick();
        assertEquals(CategoryDetailActivity.class.getName(), opened(main));

        // The row for group 1, child 0 starts with its extended panel hidden; tapping the header
        // shows the panel 600 ms later.
        ProductItem item = (ProductItem) adapter.getChild(1, 0);
        View row = adapter.getChildView(1, 0, false, null, list);
        View panel = row.findViewById(R.id.main_extended_wrapper);
        assertEquals(View.GONE, panel.getVisibility());
        row.findViewById(R.id.main_item_header).performClick();
        later(600);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The first tap on the action button adds the product and relabels the button; the second
        // tap opens the product in the web view.
        row.findViewById(R.id.soft_action_rl).performClick();
        assertTrue(CloudAppManager.isAdded(main, item.getUniqueId()));
        assertEquals(main.getString(R.string.cm_insert_buttontitle), ((TextView) row.findViewById(R.id.soft_action_tx)).getText());
        row.findViewById(R.id.soft_action_rl).performClick();
        assertEquals(TencentWebViewActivity.class.getName(), opened(main));
        row.findViewById(R.id.favorite_rl).performClick();
        assertTrue(FavoriteStore.isFavorite(main, item.getUniqueId()));
        // The detail intent carries the product's JSON as its data, the same form detail() builds
        // in DetailTest.
        row.findViewById(R.id.detail_info_rl).performClick();
        Intent detail = next(main);
        assertEquals(AppInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(item.getJson(), detail.getDataString());
        row.findViewById(R.id.main_extended_comments_wrapper_rl).performClick();
        assertEquals(LoginActivity.class.getName(), opened(main));
        row.findViewById(R.id.main_extended_share_rl).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next(main).getAction());
        // Finds the first group with at least five children so that child 4 exists. Expanding that
        // row must leave the next group's first row collapsed.
        int five = 0;
        while (adapter.getChildrenCount(five) < 5) {
            five++;
        }
        adapter.getChildView(five, 4, false, null, list).findViewById(R.id.main_item_header).performClick();
        later(600);
        assertEquals(View.GONE, adapter.getChildView(five + 1, 0, false, null, list).findViewById(R.id.main_extended_wrapper).getVisibility());
        // Group 2, child 0 is converted to a flat list position before the click, which opens the
        // product in the web view.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0)), 0);
        assertEquals(TencentWebViewActivity.class.getName(), opened(main));
    }

    @Test
    public void aGroupCardOpensItsCategoryAddsAnAppAndOpensOne() throws Exception {
        MainActivity main = main(false);
        Fragment groups = pages(main, 0).get(0);
        // The groups page is page 0, reached through the tagged title.
        main.findViewById(R.id.tab_tagg).performClick();
        footer(groups, R.string.tap_to_load_more);
        AbsListView list = read(groups, "listView");
        View card = ((GroupProductAdapter) read(groups, "adapter")).getView(0, null, list);
        card.findViewById(R.id.up_title_image).performClick();
        Intent category = next(main);
        assertEquals(CategoryDetailActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("生活服务", category.getStringExtra("pgerTitle"));
        // In the first app of the card's first row, the install icon adds app 1 and switches to
        // the open icon; a tap on the app itself opens it.
        ViewGroup first = (ViewGroup) ((ViewGroup) card.findViewById(R.id.game_row_one)).getChildAt(0);
        ImageView install = first.findViewById(R.id.item_install_text);
        install.performClick();
        assertTrue(CloudAppManager.isAdded(main, "1"));
        assertEquals(R.drawable.ic_option_open, shadowOf(install.getDrawable()).getCreatedFromResId());
        first.performClick();
        assertEquals(TencentWebViewActivity.class.getName(), opened(main));
    }

    @Test
    public void aPictureBlockCardOfThreeGamesShowsEachInItsBlock() throws Exception {
        // A three-item group styled game_pic_block is added on the server. Once the list reaches
        // state 3, it is adapter row 4.
        server.add("groups", "{\"cateid\":\"25\",\"catename\":\"三款\",\"showStyle\":\"game_pic_block\",\"show\":\"game\",\"items\":[\"12\",\"17\",\"18\"]}");
        MainActivity main = main(false);
        main.findViewById(R.id.bottom_tab_second).performClick();
        idle();
        Fragment games = AppTest.<List<Fragment>>read(main, "fragments").get(1);
        AbsListView list = read(games, "listView");
        waitUntil(() -> Integer.valueOf(1).equals(list.getTag()));
        scrollToEnd(list);
        waitUntil(() -> Integer.valueOf(3).equals(list.getTag()));
        // Its three items fill the blocks in order; the first and third blocks show the titles of
        // items 12 and 18.
        View card = ((GroupProductAdapter) read(games, "adapter")).getView(4, null, list);
        assertEquals("三款", ((TextView) card.findViewById(R.id.up_title)).getText().toString());
        assertEquals("消除星星", ((TextView) card.findViewById(R.id.title_one)).getText().toString());
        assertEquals("连连看", ((TextView) card.findViewById(R.id.title_three)).getText().toString());
    }

    @Test
    public void feedRowsOpenTheirPagesAndPictures() throws Exception {
        MainActivity main = main(false);
        List<Fragment> discover = pages(main, 2);
        ViewPager tabs = main.findViewById(R.id.main_tab_pager);
        Fragment micro = discover.get(0);
        footer(micro, R.string.text_release_tofresh);
        AbsListView microList = read(micro, "listView");
        BaseAdapter rows = read(micro, "adapter");
        // Micro feed rows use different layouts: row 1 has the tv_info view, and rows 0 and 4 do
        // not.
        assertEquals(null, rows.getView(0, null, microList).findViewById(R.id.tv_info));
        assertNotNull(rows.getView(1, null, microList).findViewById(R.id.tv_info));
        assertEquals(null, rows.getView(4, null, microList).findViewById(R.id.tv_info));
        // Clicking row 1 opens the article's URL, with its summary as the share title.
        microList.performItemClick(null, 1, 0);
        Intent article = next(main);
        assertEquals("http://apps.findfeed.example/read/1.html", article.getDataString());
        assertEquals("文章摘要 1", article.getStringExtra("AppointShareTitle"));

        tabs.setCurrentItem(1);
        Fragment jokes = discover.get(1);
        footer(jokes, R.string.text_release_tofresh);
        AbsListView jokeList = read(jokes, "listView");
        View joke = ((BaseAdapter) read(jokes, "adapter")).getView(1, null, jokeList);
        GridView grid = joke.findViewById(R.id.lfcj_info_content_gd);
        // The joke row is measured at 480 px wide so the image grid works out its column count,
        // which is then 2.
        joke.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(2, grid.getNumColumns());
        // Picture position 1 is passed as the postion extra, together with the joke's image list
        // as a string.
        grid.performItemClick(null, 1, 0);
        Intent photos = next(main);
        assertEquals(PhotoPagerActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(1, photos.getIntExtra("postion", -1));
        assertTrue(photos.getStringExtra("joke_imgs").contains("2_1.png"));

        tabs.setCurrentItem(2);
        Fragment pics = discover.get(2);
        footer(pics, R.string.text_pull_tohead);
        AbsListView picList = read(pics, "listView");
        BaseAdapter albums = read(pics, "adapter");
        View hot = albums.getView(0, null, picList);
        // The first album carries the hot badge and the second the joke badge; a picture tapped in
        // the hot album passes its position, 2.
        assertEquals(R.drawable.icon_hot, shadowOf(hot.findViewById(R.id.tv_badge).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.icon_joke, shadowOf(albums.getView(1, null, picList).findViewById(R.id.tv_badge).getBackground()).getCreatedFromResId());
        ((GridView) hot.findViewById(R.id.gv_image)).performItemClick(null, 2, 0);
        assertEquals(2, next(main).getIntExtra("postion", -1));
        // Album row 2 hides its grid and shows a single picture that opens the album's page.
        View single = albums.getView(2, null, picList);
        assertEquals(View.GONE, single.findViewById(R.id.ll_gridview).getVisibility());
        single.findViewById(R.id.iv_pic).performClick();
        assertEquals("http://apps.findfeed.example/pics/2.html", next(main).getDataString());

        tabs.setCurrentItem(3);
        Fragment topics = discover.get(3);
        // The topics page ends with the action_more footer; row 1 opens SpecialDetailsActivity
        // with the topic page URL, carrying an id and a version.
        footer(topics, R.string.action_more);
        ((AbsListView) read(topics, "listView")).performItemClick(null, 1, 0);
        Intent topic = next(main);
        assertEquals(SpecialDetailsActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("http://apps.app-server.example/toptc/page.html?id=1&version=1.0", topic.getDataString());
    }
}
