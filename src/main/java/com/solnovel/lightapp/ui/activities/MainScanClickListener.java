/*
 * Opens the app-scanning screen when the scan control is clicked, then asks MainActivity to hide
 * its first-run guide.
 */
package com.solnovel.lightapp.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class MainScanClickListener implements View.OnClickListener{

	private MainActivity activity;
	
	MainScanClickListener(MainActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		activity.startActivity(new Intent(activity,
				ScanningAppInfoActivity.class).setData(Uri.parse("")));
		activity.hideFirstGuide();
	}
}
