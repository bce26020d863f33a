/*
 * Opens the item chosen by the last long press. It hides the item menu and passes that item's
 * stored JSON, found through selectedIndex, to openWebPage.
 */
package com.solnovel.lightapp.ui.activities.desktop;

import android.view.View;

import com.solnovel.lightapp.util.SystemUtils;

final class OpenItemClickListener implements View.OnClickListener {
	private DesktopFragment.DesktopPageFragment pageFragment;
	OpenItemClickListener(DesktopFragment.DesktopPageFragment pageFragment) {
		this.pageFragment = pageFragment;
	}
	
	@Override
	public final void onClick(View v) {
		this.pageFragment.desktop.menuView.setVisibility(View.GONE);
        // 打开已选应用程序
		SystemUtils.openWebPage(this.pageFragment.getActivity(), this.pageFragment.desktop.products.get(this.pageFragment.desktop.selectedIndex).getJson());
	}
}
