/*
 * Detail screen for one product built from the intent's data string; with no data or no parsed
 * product it closes at once. Every button shares one onClick, and showButtons runs after each
 * click, so the add/open label and favorite icon follow CloudAppManager and FavoriteStore.
 * CommentLoader fills the comment list, the footer asks it for more, and a RESULT_OK from
 * CommentActivity reloads it.
 */
package com.solnovel.lightapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.ui.view.CommentLoader;
import com.solnovel.lightapp.util.CloudAppManager;
import com.solnovel.lightapp.util.FavoriteStore;
import com.solnovel.lightapp.util.ImageLoaderUtil;
import com.solnovel.lightapp.util.PrefsUtil;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.SystemUtils;
import com.solnovel.lightapp.util.Utils;

/**
 * 应用详情（数据为应用的 JSON）：图标、名称、评分、介绍；添加或打开、收藏、分享、评论，以及评论列表
 */
public class AppInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_COMMENT = 3;
    /**
     * Indexed by a rating of 0 to 5, and onCreate clamps the rate first: a rate of 7 shows rate_5,
     * and -2 shows rate_none.
     */
    private static final int[] RATES = { R.drawable.rate_none, R.drawable.rate_1, R.drawable.rate_2,
            R.drawable.rate_3, R.drawable.rate_4, R.drawable.rate_5 };
    private ProductItem product;
    private final CommentLoader commentLoader = new CommentLoader();

    public void finishTask(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_info_view);
        product = getIntent().getData() == null ? null : Utils.parseProductItem(getIntent().getDataString());
        if (product == null) {
            finish();
            return;
        }
        ImageLoaderUtil.getImageLoader().displayImage(product.getImgUrl(), (ImageView) findViewById(R.id.app_info_icon));
        ((TextView) findViewById(R.id.app_info_title)).setText(product.getTitle());
        ((ImageView) findViewById(R.id.app_info_rating)).setImageResource(RATES[Math.max(0, Math.min(5, product.getRate()))]);
        ((TextView) findViewById(R.id.app_info_counts)).setText(
                String.format(getString(R.string.app_info_counts), product.getStarCount(), product.getAddCount()));
        ((TextView) findViewById(R.id.app_info_intro)).setText(
                StringUtils.isEmpty(product.getIntro()) ? product.getDesc() : product.getIntro());
        for (int id : new int[] { R.id.app_info_add, R.id.app_info_fav, R.id.app_info_share, R.id.app_info_comment, R.id.loadmore_footer }) {
            findViewById(id).setOnClickListener(this);
        }
        showButtons();
        commentLoader.init(this, (LinearLayout) findViewById(R.id.comments_list), product.getUniqueId());
    }

    private void showButtons() {
        ((TextView) findViewById(R.id.app_info_add)).setText(
                CloudAppManager.isAdded(this, product.getUniqueId()) ? R.string.app_open : R.string.app_install);
        ((TextView) findViewById(R.id.app_info_fav)).setCompoundDrawablesWithIntrinsicBounds(0,
                FavoriteStore.isFavorite(this, product.getUniqueId()) ? R.drawable.app_info_fav_d : R.drawable.app_info_fav, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.app_info_add:
            // Added products open their page from the stored JSON; other products are passed to
            // saveProductItem.
            if (CloudAppManager.isAdded(this, product.getUniqueId())) {
                SystemUtils.openWebPage(this, product.getJson());
            } else {
                SystemUtils.saveProductItem(this, product);
            }
            break;
        case R.id.app_info_fav:
            // Toggles the favorite; the icon changes when showButtons runs after the switch.
            if (FavoriteStore.isFavorite(this, product.getUniqueId())) {
                FavoriteStore.removeFavorite(this, product.getUniqueId());
            } else {
                FavoriteStore.addFavorite(this, product.getUniqueId());
            }
            break;
        case R.id.app_info_share:
            Utils.openShare(this, product);
            break;
        case R.id.app_info_comment:
            // Login is judged from the saved JSON under "LightAppUserInfo", the key
            // LoginManager.logout clears. Empty JSON, or a user with no id, opens LoginActivity
            // instead of the comment form.
            String json = PrefsUtil.getString(this, "LightAppUserInfo");
            if (StringUtils.isEmpty(json) || StringUtils.isEmpty(new UserInfo(json).getUserid())) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                // Started for a result so that a posted comment can refresh the list.
                startActivityForResult(new Intent(this, CommentActivity.class).putExtra("productitem", product), REQUEST_COMMENT);
            }
            break;
        case R.id.loadmore_footer:
            commentLoader.loadMore();
            break;
        default:
            break;
        }
        // Runs for every click, including share and load-more, keeping both buttons in step with
        // stored state.
        showButtons();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the comment screen reloads; cancelling leaves the list as it is.
        if (requestCode == REQUEST_COMMENT && resultCode == RESULT_OK) {
            commentLoader.reload();
        }
    }
}
