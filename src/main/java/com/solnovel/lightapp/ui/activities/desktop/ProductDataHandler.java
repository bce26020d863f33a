/*
 * Applies fetch results to the desktop on the thread that created it, the one running
 * loadProducts. It either replaces the shared product list or falls back to a placeholder tile. It
 * then rebuilds one page fragment and one indicator dot per 12 items and refreshes the pager and
 * the loading state.
 */
package com.solnovel.lightapp.ui.activities.desktop;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.util.CloudAppManager;
import com.solnovel.lightapp.util.PrefsUtil;

import java.util.List;

final class ProductDataHandler extends Handler {
	private DesktopFragment desktop;
	ProductDataHandler(DesktopFragment desktop) {
		this.desktop = desktop;
	}

    @Override
    @SuppressWarnings("unchecked")
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        List<ProductItem> datas = null;

        // Messages carrying -1 have no obj and take the placeholder path below.
        if (msg.obj != null)
            datas =  (List<ProductItem>) msg.obj;

        if (datas != null && datas.size() > 0) {
            this.desktop.products.clear();
            this.desktop.products.addAll(datas);

            // On the first visit the recommended ids are saved and the flag is cleared, so later
            // fetches request the saved ids instead.
            if (PrefsUtil.getBoolean(this.desktop.context, "lightapp_FIRST_IN_CLOUD_DESKTOP", true)) {
                // 保存应用程序
                for (ProductItem p : datas) {
                    CloudAppManager.add(this.desktop.getActivity(), p.getUniqueId());
                }

                PrefsUtil.putBoolean(this.desktop.context, "lightapp_FIRST_IN_CLOUD_DESKTOP", false);
            }
        } else {
            // 显示默认内容
            ProductItem item = new ProductItem();
            item.setIcoRes(R.drawable.big_app_icon_default);
            item.setTitle(this.desktop.getResources().getString(R.string.tip_msg_add_app));

            // The placeholder is added only to an empty list. When a fetch fails while items are
            // already shown, the existing items stay.
            if (this.desktop.products.isEmpty()) {
                this.desktop.products.add(item);
            }
        }

        // Pages and dots are rebuilt from scratch on every message, so their counts always match
        // the current list.
        this.desktop.pages.clear();
        this.desktop.pageIndicator.removeAllViews();
        // For example, 25 items give ceil(25 / 12.0) = 3 pages and a lone placeholder gives 1.
        int pageCount = (int) Math.ceil(this.desktop.products.size() / 12.0);

        for (int i = 0; i < pageCount; i++) {
        	if (this.desktop.products.size()/12 == 0 && i==this.desktop.products.size()/12 && this.desktop.products.size()>11) {
        		// skip an empty trailing page
        		break;
        	}
        	DesktopFragment.DesktopPageFragment desktopFragment = this.desktop.new DesktopPageFragment(i);
            this.desktop.pages.add(desktopFragment);

            // add pageIndicator for view pager.
            ImageView imgView = new ImageView(this.desktop.getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imgView.setLayoutParams(params);
            imgView.setPadding(15, 0, 15, 0);

            // The first dot starts focused, and PagePositionListener moves the focus as pages
            // change.
            if (i == 0) {
                imgView.setImageResource(R.drawable.page_indicator_focused);
            } else {
                imgView.setImageResource(R.drawable.page_indicator_unfocused);
            }

            this.desktop.pageIndicator.addView(imgView);
        }

        this.desktop.pagerAdapter.notifyDataSetChanged();
        // Hides the loading view and shows the empty view if the list ended up empty.
        this.desktop.hideLoading(false);
    }
}
