/*
 * Handles the rescan button by showing a new app scan fragment in the host activity.
 */
package com.solnovel.lightapp.ui.activities.desktop;

import android.view.View;

final class RescanClickListener implements View.OnClickListener {
	
	private ScanProgressFragment fragment;
	
	RescanClickListener(ScanProgressFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.activity.showFragment(new AppScanListFragment(fragment.activity), false);
		 
	}
	
}
