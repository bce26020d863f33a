/*
 * A long press on a page's empty area shows the desktop menu panel if it is hidden.
 */
package com.solnovel.lightapp.ui.activities.desktop;

import android.view.View;

final class PageLongClickListener implements View.OnLongClickListener {
	private DesktopFragment.DesktopPageFragment pageFragment;
	PageLongClickListener(DesktopFragment.DesktopPageFragment pageFragment) {
		this.pageFragment = pageFragment;
	}
	@Override
	public final boolean onLongClick(View v) {
		if (this.pageFragment.desktop.menuPanel.getVisibility() == View.GONE || this.pageFragment.desktop.menuPanel.getVisibility() == View.INVISIBLE) {
    		this.pageFragment.desktop.menuPanel.setVisibility(View.VISIBLE);
    	}
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
