/*
 * Handles the result screen's action button, using its text as state: the open-app string finishes
 * the activity, and any other text adds the missing apps through installMissing.
 */
package com.solnovel.lightapp.ui.activities.desktop;

import android.view.View;

import com.solnovel.lightapp.R;

final class ConfirmClickListener implements View.OnClickListener {

	private ScanResultFragment fragment;
	
	ConfirmClickListener(ScanResultFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		String openAppText = fragment.getResources().getString(R.string.open_app_action);
		if(openAppText.equals(fragment.actionButton.getText())){
			fragment.activity.finish();
		}else{
			fragment.installMissing();
		}
	}
}
