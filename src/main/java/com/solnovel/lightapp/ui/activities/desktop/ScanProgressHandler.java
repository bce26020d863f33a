/*
 * Applies scan messages on its looper. A message carrying an AppInfo is prepended to the displayed
 * list and the adapter is refreshed, and what equal to 1 passes arg1 to updateProgress; one
 * message may do both.
 */
package com.solnovel.lightapp.ui.activities.desktop;

import android.os.Handler;
import android.os.Message;

import com.solnovel.lightapp.model.items.AppInfo;

final class ScanProgressHandler extends Handler {	
    private AppScanListFragment fragment;	
	ScanProgressHandler(AppScanListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void handleMessage(Message m)
	{
		if (m.obj != null)
		{
			AppInfo info = (AppInfo) m.obj;
			
			fragment.displayedApps.add(0, info);
			fragment.appAdapter.notifyDataSetChanged();
        	fragment.appAdapter.notifyDataSetInvalidated();
    	}
    	if(m.what == 1){
    		fragment.updateProgress(m.arg1);
    	}	    	
	}
};
