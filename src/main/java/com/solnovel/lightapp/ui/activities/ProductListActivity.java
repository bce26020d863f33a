/*
 * Lists the products of one category, passed in the intent as a serializable "category" extra.
 * onCreate sets up the header from the category type. CTY_TOPTC shows a top image, CTY_SEARCH
 * keeps the search word as a tag on the title view, and history records get a 清空 action. It then
 * hands the list container and the category to a ProductLoader. Reaching the bottom of the
 * BorderScrollView asks that loader for more items.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.model.items.CategoryItem;
import com.solnovel.lightapp.ui.view.ActionBarView;
import com.solnovel.lightapp.ui.view.BorderScrollView;
import com.solnovel.lightapp.ui.view.ProductLoader;
import com.solnovel.lightapp.util.ImageLoaderUtil;
import com.solnovel.lightapp.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class ProductListActivity extends BaseActivity implements BorderScrollView.BorderScrollListener {

    private ActionBarView actionBar = null;
    private CategoryItem category = null;
    LinearLayout container = null;
    private ProductLoader listController = null;
    private TextView titleView = null;
    private ImageView topImage = null;

    /**
     * Called by the BorderScrollView at its bottom border to page in more products through the
     * loader built in onCreate.
     */
    @Override
    public final void onBottomReached() {
        listController.loadMore();
    }

    /**
     * Takes a View, the signature Android needs for a layout onClick handler, and just finishes
     * the activity.
     */
    public void finishTask(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_product_list);
        actionBar = (ActionBarView) findViewById(R.id.category_actionbar);
        BorderScrollView test = (BorderScrollView) findViewById(R.id.content_box);
        test.setBorderScrollListener(this);
        // The category extra is required: every branch below dereferences it.
        category = (CategoryItem) getIntent().getSerializableExtra("category");
        titleView = (TextView) findViewById(R.id.result_count);
        topImage = (ImageView) findViewById(R.id.top_img);
        if (CategoryItem.CTY_TOPTC == category.getCategorytype()) {
            topImage.setVisibility(View.VISIBLE);
            // The tag keeps the image URL with the view it is loaded into.
            topImage.setTag(category.getToptcimgurl());
            ImageLoaderUtil.getImageLoader().displayImage(category.getToptcimgurl(), topImage);
        }
        if (CategoryItem.CTY_SEARCH == category.getCategorytype()) {
            titleView.setTag(category.getSearchwd());
        }
        if (!StringUtils.isEmpty(category.getTitle())) {
            actionBar.setTitle(category.getTitle());
        }
        // For history records the back button view gets a new click listener and the action bar
        // shows 清空 on the right, so the button clears history instead.
        if (CategoryItem.CTY_HISTORY_RECORDS == category.getCategorytype()) {
            ActionBarView view1 = (ActionBarView) findViewById(R.id.category_actionbar);
            view1.setRightText("清空");
            View rightBtn = findViewById(R.id.action_btn_back);
            rightBtn.setOnClickListener(new ClearHistoryClickListener(this));
        }
        container = (LinearLayout) findViewById(R.id.box_list_container);
        listController = new ProductLoader();
        listController.init(this, container, category);
    }

    @Override
    protected void onPause() {
        // Analytics is told before the framework pause, and in onResume before the framework
        // resume.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

}
