/*
 * Finishes the host activity when the close button of the empty result screen is tapped.
 */
package com.solnovel.lightapp.ui.activities.desktop;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	private ScanResultFragment fragment;
	
	CloseClickListener(ScanResultFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.activity.finish();
	}
}
