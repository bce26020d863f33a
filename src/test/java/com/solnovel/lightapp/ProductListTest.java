/*
 * Drives ProductListActivity through Robolectric for the history, search, favourite, cloud
 * desktop, topic and class categories. Each launch intent comes either from category, which wraps
 * a CategoryItem, or from the intent another screen started. open builds and sets up the activity.
 * rows waits for the list container to reach an expected child count. opens clicks a row and
 * checks that the started intent's data carries the product id as a JSON field. The history,
 * favourite and cloud stores are filled before a screen opens, so the rows shown come from that
 * saved state.
 */
package com.solnovel.lightapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnovel.lightapp.model.items.CategoryItem;
import com.solnovel.lightapp.ui.activities.MainActivity;
import com.solnovel.lightapp.ui.activities.ProductListActivity;
import com.solnovel.lightapp.ui.view.BorderScrollView;
import com.solnovel.lightapp.util.CloudAppManager;
import com.solnovel.lightapp.util.FavoriteStore;
import com.solnovel.lightapp.util.HistoryStore;
import com.solnovel.lightapp.util.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The product list screen for each kind of category that opens it. */
public class ProductListTest extends AppTest {

    static ProductListActivity open(Intent intent) {
        return Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
    }

    /**
     * The CategoryItem travels as a serializable extra under the key "category"; tests that need
     * more fields read it back from the intent and set them before open.
     */
    static Intent category(int type, String param) {
        CategoryItem category = new CategoryItem(type);
        category.setParam(param);
        return new Intent(app(), ProductListActivity.class).putExtra("category", category);
    }

    /** Waits for the rows and gives them */
    static LinearLayout rows(ProductListActivity list, int count) {
        LinearLayout rows = list.findViewById(R.id.box_list_container);
        // Rows are appended after loading, so the count is polled through the captured view rather
        // than read once.
        waitUntil(() -> rows.getChildCount() == count);
        return rows;
    }

    /** The rows shown open their products */
    static void opens(ProductListActivity list, int row, String id) {
        // Passing the current child count makes rows return at once. The data string must contain
        // "id":"<id>" including the closing quote, so id 1 cannot match a row for 16.
        rows(list, ((LinearLayout) list.findViewById(R.id.box_list_container)).getChildCount()).getChildAt(row).performClick();
        assertTrue(shadowOf(list).getNextStartedActivity().getDataString().contains("\"id\":\"" + id + "\""));
    }

    @Test
    public void historyPagesAtTheBottomOpensAProductAndIsCleared() {
        // Ids 1 to 16 are saved and the first page shows 15 of them, leaving one for the scroll to
        // load.
        for (int id = 1; id <= 16; id++) {
            HistoryStore.add(app(), String.valueOf(id));
        }
        MainActivity main = main(false);
        main.findViewById(R.id.history_button).performClick();
        ProductListActivity list = open(shadowOf(main).getNextStartedActivity());
        LinearLayout rows = rows(list, 15);
        View footer = list.findViewById(R.id.loadmore_footer);
        assertEquals(View.VISIBLE, footer.getVisibility());
        later(100);
        BorderScrollView box = list.findViewById(R.id.content_box);
        // Scrolling by the full height of the rows reaches the bottom, which loads the sixteenth
        // row and hides the footer because nothing is left.
        box.scrollTo(0, rows.getHeight());
        rows(list, 16);
        assertEquals(View.GONE, footer.getVisibility());
        // Row 0 holds id 16, the last one added, so history lists newest first.
        opens(list, 0, "16");

        // On the history list the title-bar back button clears the history: the rows and the saved
        // store empty, and the empty text shows.
        list.findViewById(R.id.action_btn_back).performClick();
        assertEquals(0, rows.getChildCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.goods_empty_text).getVisibility());
        assertTrue(StringUtils.isEmpty(HistoryStore.getHistory(app())));
    }

    @Test
    public void searchResultsShowTheirCountLine() {
        Intent intent = category(CategoryItem.CTY_SEARCH, "unique_id=1&w=查询");
        ((CategoryItem) intent.getSerializableExtra("category")).setSearchwd("查询");
        ProductListActivity list = open(intent);
        rows(list, 3);
        assertEquals("\"查询\"的3个搜索结果", ((TextView) list.findViewById(R.id.result_count)).getText().toString());
        opens(list, 2, "24");
    }

    @Test
    public void favouritesOpenFromTheUserCentre() {
        MainActivity main = main(false);
        // Favourites are saved before the user-centre tab opens, so the list started from it shows
        // ids 3 and 5, with 5 in the second row.
        FavoriteStore.addFavorite(main, "3");
        FavoriteStore.addFavorite(main, "5");
        main.findViewById(R.id.bottom_tab_fourth).performClick();
        idle();
        main.findViewById(R.id.rl_taobao).performClick();
        ProductListActivity list = open(shadowOf(main).getNextStartedActivity());
        rows(list, 2);
        opens(list, 1, "5");
    }

    @Test
    public void cloudDesktopAppsCanBeRemovedAndTheRestStillOpenTheirOwn() {
        for (String id : new String[] {"1", "2", "3"}) {
            CloudAppManager.add(app(), id);
        }
        // The ids param is built from the saved ids, so the screen lists exactly the three added
        // apps.
        ProductListActivity list = open(category(CategoryItem.CTY_CLOUD_MASTER, "ids=" + CloudAppManager.getSavedIds(app())));
        LinearLayout rows = rows(list, 3);
        // Removing row 1 drops id 2 from the manager and from the list, which moves id 3 up to row
        // 1.
        rows.getChildAt(1).findViewById(R.id.remove_shared_product).performClick();
        assertFalse(CloudAppManager.isAdded(list, "2"));
        assertEquals(2, rows.getChildCount());
        opens(list, 1, "3");
    }

    @Test
    public void aTopicListShowsItsTopImage() {
        Intent intent = category(CategoryItem.CTY_TOPTC, "toptc=z1");
        ((CategoryItem) intent.getSerializableExtra("category")).setToptcimgurl("http://cdn.example/toptc/z1.png");
        ProductListActivity list = open(intent);
        rows(list, 4);
        View top = list.findViewById(R.id.top_img);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals("http://cdn.example/toptc/z1.png", top.getTag());
    }

    @Test
    public void foundListsUseBriefRowsAndAnEmptyListSaysSo() {
        ProductListActivity found = open(category(CategoryItem.CTY_CLASS, "type=read&isfound=true"));
        rows(found, 2);
        opens(found, 0, "6");

        // With an empty ids param no rows ever arrive, and rows(…, 0) would return at once, so the
        // test pauses and then checks the empty text.
        ProductListActivity empty = open(category(CategoryItem.CTY_CLASS, "ids="));
        later(500);
        assertEquals(0, ((LinearLayout) empty.findViewById(R.id.box_list_container)).getChildCount());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.goods_empty_text).getVisibility());
    }
}
