/*
 * Shows one app category as a row of equal-width tabs above a content area. onCreate reads the
 * extras and requests the subcategory list with type appended to the query. showCategories turns
 * the JSON reply into tabs, and loadCategory swaps a fresh CategoryPageHolder for a subcategory
 * code into the content area. Each page loaded is also recorded in pages by tab index.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solnovel.lightapp.R;
import com.solnovel.lightapp.RequestHelper;
import com.solnovel.lightapp.model.items.SecondCategoryItem;
import com.solnovel.lightapp.ui.activities.category.CategoryPageHolder;
import com.solnovel.lightapp.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 分类详情（extra pgerTitle、type、hasTitle）：服务器给出的二级分类页签，每个页签的应用列表载入一次后保留
 */
public class CategoryDetailActivity extends BaseActivity {
    Handler handler = new CategoryDetailHandler(this);
    int selectedTab;
    ViewGroup tabContainer;
    ViewGroup contentContainer;
    /**
     * Keyed by tab index; loadCategory overwrites the entry on every load, so a key holds the
     * latest holder for that tab.
     */
    Map<Integer, CategoryPageHolder> pages = new HashMap<Integer, CategoryPageHolder>();
    private String type;

    public void finishTask(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_all);
        type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.category_title)).setText(getIntent().getStringExtra("pgerTitle"));
        // hasTitle defaults to true, so the title bar shows unless the extra is explicitly false.
        findViewById(R.id.category_title_bar).setVisibility(getIntent().getBooleanExtra("hasTitle", true) ? View.VISIBLE : View.GONE);
        tabContainer = (ViewGroup) findViewById(R.id.category_tabs);
        contentContainer = (ViewGroup) findViewById(R.id.category_content);
        RequestHelper.request(this, new CategoryDetailRequestCallback(this), "http://apps.vendor.example/thecard/category?type=" + type, 0, true, false);
    }

    /** 页签：第一个为列表的末项（全部），其余依次为各二级分类 */
    final void showCategories(String json) {
        JSONObject result = Utils.parseJsonObject(json);
        // A null parse result and a missing list key both end with no tabs: the default "[]"
        // yields an empty list, and the check below returns and leaves any old tabs in place.
        List<SecondCategoryItem> items = result == null ? null
                : new Gson().<List<SecondCategoryItem>>fromJson(result.optString("list", "[]"), new CategoryTypeToken(this).getType());
        if (items == null || items.isEmpty()) {
            return;
        }
        tabContainer.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView tab = new TextView(this);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 16, 24, 16);
            tab.setTag(i);
            // Tab 0 shows the last entry and tab i shows entry i-1, so each entry appears once;
            // for entries A, B, C the tabs read C, A, B.
            tab.setText(i == 0 ? items.get(items.size() - 1).cname : items.get(i - 1).cname);
            tab.setTextColor(getResources().getColor(i == 0 ? R.color.text_color_category_selected : R.color.text_color_category_detail));
            tab.setOnClickListener(i == 0 ? new CategoryFirstTabClickListener(this, items) : new CategoryTabClickListener(this, items));
            // Width 0 with weight 1 splits the row equally among all tabs.
            tabContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        selectedTab = 0;
        // The first tab loads at once with the last entry's code, which matches its label.
        loadCategory(0, items.get(items.size() - 1).code);
    }

    /** 载入一个页签的应用列表并显示 */
    final void loadCategory(int tab, String code) {
        // Only the flag is carried over from type: type "5&isfound=true" with code "12" gives the
        // page query "type=12&isfound=true", while type "5" gives "type=12".
        String found = type != null && type.contains("&isfound=true") ? "&isfound=true" : "";
        CategoryPageHolder page = new CategoryPageHolder(this, "type=" + code + found);
        pages.put(tab, page);
        contentContainer.removeAllViews();
        contentContainer.addView(page.getView());
    }
}
