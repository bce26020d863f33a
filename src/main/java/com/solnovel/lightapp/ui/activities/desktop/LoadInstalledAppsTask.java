/*
 * Scans the launcher apps on a Timer thread. It loads the apps, then posts each one to the
 * fragment's handler for display and raises progress from 5 toward 100. Package names go to the
 * cloud lookup in batches of five, and any remainder is sent after the loop. It ends by setting
 * finished and posting a final 100 message. With no apps, or a detached fragment, only the 5%
 * message is sent and finished stays false.
 */
package com.solnovel.lightapp.ui.activities.desktop;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.solnovel.lightapp.model.items.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimerTask;

final class LoadInstalledAppsTask extends TimerTask {
	
	private AppScanListFragment fragment;
	
	LoadInstalledAppsTask(AppScanListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void run()
	{
		fragment.installedApps = loadInstalledApps();
		
		fragment.progress = 5;
		fragment.sendProgress(fragment.progress,0);
		
		if(fragment.installedApps != null && fragment.installedApps.size() > 0){
	    	int count = 0;
	    	StringBuffer packageNames = new StringBuffer("");
	    	
    		// Walks backward while the handler inserts at index 0, so the shown list keeps sorted
    		// order: for A, B, C it grows as C, then B C, then A B C.
    		for (int i = fragment.installedApps.size() - 1; i >= 0; i--){
    			if(!fragment.running)
    			{
    				break;
    			}
    			count++;

    			final AppInfo ai = fragment.installedApps.get(i);

    			if (fragment.handler != null && fragment.getActivity() != null){
        			Message m = new Message();
        			
        			m.obj = ai;
        			fragment.handler.sendMessage(m);
    			}
		    	
		    	fragment.scannedCount++;
		    	
		    	// Example: with 20 apps, the fourth app gives 95.0 / 20 * 4 = 19, so progress is
		    	// 24.
		    	double per = 95.0 / (fragment.installedApps.size()) * count;
		    	fragment.progress =(int) per + 5;
		    	fragment.packageName = ai.getPkgName();
		    	
		    	Message m = new Message();
		    	m.arg1 = fragment.progress;
		    	m.what = 1;
		    	if(packageNames.length() == 0){
		    		packageNames.append(ai.getPkgName());
		    	}else{
		    		packageNames.append(","+ai.getPkgName());
		    	}
		    	
		    	// Package names are sent to the cloud service in batches of five
		    	if(count == 0 || count % 5 == 0)
		    	{
		    		// The lookup runs on this thread before the batch is cleared; non-batch steps
		    		// instead delay their progress message by 300 ms.
		    		fragment.fetchCloudInfo(packageNames.toString());
		    		packageNames.delete(0, packageNames.length());
		    		fragment.sendProgress(fragment.progress,0);
		    	}else{
		    		fragment.sendProgress(fragment.progress,300);
		    	}
	    	}
    		
    		if(packageNames.length() > 0 && fragment.running){
    			fragment.fetchCloudInfo(packageNames.toString());
    		}
	    
	    	fragment.finished = true;
	    	fragment.progress = 100;
	    	fragment.sendProgress(fragment.progress,300);
		}
	}
	
	/**
	 * Returns null if the fragment is detached; otherwise returns one entry per launcher activity,
	 * sorted by display label, each with an explicit component intent.
	 */
	public final List<AppInfo> loadInstalledApps()
	{
		List<AppInfo> rawApps = null;

		if (fragment.getActivity() != null)
		{
			PackageManager packageManager = fragment.getActivity().getPackageManager();
			Intent i = new Intent(Intent.ACTION_MAIN, null);
			i.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> list = packageManager.queryIntentActivities(i, 0);
			Collections.sort(list, new ResolveInfo.DisplayNameComparator(packageManager));
			rawApps = new ArrayList<AppInfo>();

			for (ResolveInfo ri : list)
			{
				String className = ri.activityInfo.name;
				String packageName = ri.activityInfo.packageName;
				String appName = ri.loadLabel(packageManager).toString();
				Drawable appicon = ri.loadIcon(packageManager);
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName, className));
				AppInfo app = new AppInfo();
				app.setAppLabel(appName);
				app.setPkgName(packageName);
				app.setAppIcon(appicon);
				app.setIntent(intent);
				rawApps.add(app);
			}
		}
		return rawApps;
	}
	

}
