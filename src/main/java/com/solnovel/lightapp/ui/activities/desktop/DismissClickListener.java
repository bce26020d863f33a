/*
 * Hides the result screen's tip overlay when its dismiss text is tapped.
 */
package com.solnovel.lightapp.ui.activities.desktop;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	
	private ScanResultFragment fragment;
	
	DismissClickListener(ScanResultFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.tipView.setVisibility(View.GONE);
	}
	
}
