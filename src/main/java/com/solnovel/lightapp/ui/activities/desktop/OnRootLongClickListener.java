/*
 * A long press on the desktop background shows the menu panel if it is hidden. Returning true
 * marks the press as handled.
 */
package com.solnovel.lightapp.ui.activities.desktop;

import android.view.View;

final class OnRootLongClickListener implements View.OnLongClickListener {
	private DesktopFragment desktop;
	OnRootLongClickListener(DesktopFragment desktop) {
		this.desktop = desktop;
	}
	@Override
	public final boolean onLongClick(View v) {
		if (this.desktop.menuPanel.getVisibility() == View.GONE || this.desktop.menuPanel.getVisibility() == View.INVISIBLE) {
    		this.desktop.menuPanel.setVisibility(View.VISIBLE);
    	}
		return true;
	}
}
