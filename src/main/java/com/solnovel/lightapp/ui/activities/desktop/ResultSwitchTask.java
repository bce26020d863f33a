/*
 * Runs on a Timer thread once the scan finishes and, unless the activity shows its home or web
 * view fragment, opens the result screen built on appsWithSize.
 */
package com.solnovel.lightapp.ui.activities.desktop;

import java.util.TimerTask;

final class ResultSwitchTask extends TimerTask {
	private AppScanListFragment fragment;
	ResultSwitchTask(AppScanListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		if(fragment.activity != null && !fragment.activity.isHomeFragment() && !fragment.activity.isWebViewFragment()){
			fragment.activity.showFragment(new ScanResultFragment(fragment.activity,fragment.appsWithSize), true);
		}					    					
	}

}
