/*
 * Handles a long press on a grid cell. It records the cell's list index in selectedIndex and shows
 * the open/delete menu for saved apps.
 */
package com.solnovel.lightapp.ui.activities.desktop;

import android.view.View;
import android.widget.AdapterView;

import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.util.StringUtils;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private DesktopFragment.DesktopPageFragment pageFragment;	
	ItemLongClickListener(DesktopFragment.DesktopPageFragment pageFragment) {
		this.pageFragment = pageFragment;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		ProductItem desktopItem = this.pageFragment.desktop.products.get(this.pageFragment.desktop.currentPage * 12 + position);
		// The index is stored even for the placeholder, but the menu that uses it only appears for
		// items with both an id and a url.
		this.pageFragment.desktop.selectedIndex = this.pageFragment.desktop.currentPage * 12 + position;
    	
		if (!StringUtils.isEmpty(desktopItem.getUniqueId()) && !StringUtils.isEmpty(desktopItem.getUrl())) {
			// 长按时按下收藏应用图标
			this.pageFragment.desktop.menuView.setVisibility(View.VISIBLE);
		}
		// Returning true consumes the long press, so the item click handler does not also fire.
		return true;
	}
}
