/*
 * Hides the per-item menu when its overlay is tapped, which closes it without opening or deleting
 * anything.
 */
package com.solnovel.lightapp.ui.activities.desktop;

import android.view.View;

final class HideTipClickListener implements View.OnClickListener {
	private DesktopFragment.DesktopPageFragment pageFragment;
	HideTipClickListener(DesktopFragment.DesktopPageFragment pageFragment) {
		this.pageFragment = pageFragment;
	}
	
	@Override
	public final void onClick(View v) {
		this.pageFragment.desktop.menuView.setVisibility(View.GONE);
	}
}
