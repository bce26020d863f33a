/*
 * Handles a tap on a grid cell. It maps the cell to its index in the shared list, then opens the
 * scan screen for the add-app placeholder or the item's web page for any other item.
 */
package com.solnovel.lightapp.ui.activities.desktop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.ui.activities.ScanningAppInfoActivity;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.SystemUtils;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	private DesktopFragment.DesktopPageFragment pageFragment;
	ItemClickListener(DesktopFragment.DesktopPageFragment pageFragment) {
		this.pageFragment = pageFragment;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The index combines the visible page and the cell position, so page 2, cell 4 reads item
		// 28.
		ProductItem desktopItem = this.pageFragment.desktop.products.get(this.pageFragment.desktop.currentPage * 12 + position);
    	
		// The placeholder built by ProductDataHandler has neither an id nor a url, so tapping it
		// leads to adding apps by scanning.
		if (StringUtils.isEmpty(desktopItem.getUniqueId()) && StringUtils.isEmpty(desktopItem.getUrl())) {
			// 扫描图标
			this.pageFragment.startActivity(new Intent(this.pageFragment.getActivity(), ScanningAppInfoActivity.class));
		} else {
    		// Items whose stored JSON is empty do nothing when tapped.
    		String product = desktopItem.getJson();
    		if (!StringUtils.isEmpty(product)) {
    			SystemUtils.openWebPage(this.pageFragment.getActivity(), product);
    		}
		}
	}
}
