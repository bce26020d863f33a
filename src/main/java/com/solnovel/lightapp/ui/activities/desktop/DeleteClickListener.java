/*
 * Deletes the item chosen by the last long press when the delete button is tapped. It hides the
 * item menu, removes the item's id from the saved ids and the item from the shared list, drops the
 * last page if it is now empty, and refreshes the pager.
 */
package com.solnovel.lightapp.ui.activities.desktop;

import android.view.View;

import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.util.CloudAppManager;

final class DeleteClickListener implements View.OnClickListener {
	private DesktopFragment.DesktopPageFragment pageFragment;
	DeleteClickListener(DesktopFragment.DesktopPageFragment pageFragment) {
		this.pageFragment = pageFragment;
	}
	
	@Override
	public final void onClick(View v) {
		this.pageFragment.desktop.menuView.setVisibility(View.GONE);
        // This is the index of the first item on the last page, taken before removal. With 3 pages
        // it is 24, so shrinking from 25 to 24 items leaves that page empty.
        int lastPageStart = (this.pageFragment.desktop.pages.size() - 1) * 12;
        // 删除已选应用
        ProductItem desktopItem = this.pageFragment.desktop.products.get(this.pageFragment.desktop.selectedIndex);
        // The id is removed from the saved set so that the next fetch, which builds its request
        // from the saved ids, does not bring the item back.
        CloudAppManager.remove(this.pageFragment.getActivity(), desktopItem.getUniqueId());
        this.pageFragment.desktop.products.remove(this.pageFragment.desktop.selectedIndex);

        if (this.pageFragment.desktop.products.size() <= lastPageStart) {
            // The indicator dot and the page fragment are removed together, which keeps one dot
            // per page for PagePositionListener to index.
            this.pageFragment.desktop.pageIndicator.removeViewAt(this.pageFragment.desktop.pages.size() - 1);
            this.pageFragment.desktop.pages.remove(this.pageFragment.desktop.pages.size() - 1);
            this.pageFragment.desktop.pagerAdapter.notifyDataSetChanged();
        } else {
            this.pageFragment.desktop.pagerAdapter.notifyDataSetChanged();
        }

        // Deleting the final item reloads. The desktop is then refilled from whatever ids remain,
        // or it ends up with the add-app placeholder tile that ProductDataHandler inserts.
        if (this.pageFragment.desktop.products.isEmpty()) {
            this.pageFragment.desktop.loadProducts();
        }
	}
}
