/*
 * Runs the live app-scan screen. A timer task feeds apps and progress through a handler into this
 * fragment's list, percentage, count and spinner views. Meanwhile, cloud lookups and package-size
 * callbacks fill a second list holding only the apps the cloud service returns. installedApps is
 * written by the task, displayedApps grows through handler messages, and appsWithSize is filled by
 * size callbacks under its own lock. When the task sets finished and posts a final progress
 * message, updateProgress stops the spinner and schedules the switch to the result screen.
 */
package com.solnovel.lightapp.ui.activities.desktop;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.adapter.AppListAdapter;
import com.solnovel.lightapp.model.items.AppInfo;
import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.ui.activities.ScanningAppInfoActivity;
import com.solnovel.lightapp.util.AnimationFactory;
import com.solnovel.lightapp.util.CloudAppManager;
import com.solnovel.lightapp.util.HttpUtil;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.Utils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppScanListFragment extends LifecycleLoggingFragment {
	private static String TAG = "APP_SIZE";
	private TextView packageText;
	private ListView listView;
	private ImageView spinnerView;	
	private TextView countText;
	private TextView percentText; 
	AppListAdapter appAdapter;
	
	/**
	 * Written by the scan task on its timer thread; the cloud lookup matches returned products
	 * against it by package name.
	 */
	List<AppInfo> installedApps = null;
	/**
	 * Holds cloud-matched apps whose sizes have been reported; this same list object is later
	 * handed to the result screen.
	 */
	List<AppInfo> appsWithSize = null;
	
	List<AppInfo> displayedApps = null;
	ScanningAppInfoActivity activity;
	String packageName;
   	/**
   	 * Checked before each app in the scan loop; false stops the loop and skips the trailing cloud
   	 * lookup.
   	 */
   	boolean running = true;
   	boolean finished = false;
   	/**
   	 * Starts at 1 and goes up once for each app the loop visits.
   	 */
   	int scannedCount = 1;
   	int progress = 1;
  
	/**
	 * Bound to the looper of the thread that constructs the fragment; the timer thread reaches the
	 * views only through its messages.
	 */
	Handler handler = new ScanProgressHandler(this);
	
	/**
	 * The text comes from the packageName, scannedCount and finished fields, so it shows the
	 * scan's latest state even when the progress argument is older.
	 */
	void updateProgress(int progress){
		if(getActivity() != null){
	    	String format = getResources().getString(R.string.scan_text);
	    	String end = String.format(format, packageName);
	    	packageText.setText(end);
	    		    	
	    	String end2 = String.format(getResources().getString(R.string.scan_count),scannedCount);
	    	countText.setText(end2);
	    	
	    	if(finished){	    		
	    		if(getActivity() != null){
	    			percentText.setText(100+"%");
		    		spinnerView.clearAnimation();
		    		// Switch to the result screen shortly after reaching 100%
		    		ResultSwitchTask task = new ResultSwitchTask(this);
		    		Timer timer = new Timer();
		    		timer.schedule(task, 500);	    			
	    		}
	    	}else{
	    		// The loop's last app gives exactly 100 (95 / n * n + 5), which is shown as 99%
	    		// until finished is set.
	    		if(progress > 99){
	    			progress = 99;
	    		}
	    		percentText.setText(progress+"%");
	    	}
		}
	}
	
	public AppScanListFragment(ScanningAppInfoActivity activity)
	{		
		this.activity = activity;
	}
	

	/**
	 * Reports no cancellation; the result is false in every case.
	 */
	public static boolean isCancelled() {
		return false;
	}


	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.scanning_result,container,false);		
		listView = (ListView) v.findViewById(R.id.list);
		installedApps = new ArrayList<AppInfo>();
		appsWithSize = new ArrayList<AppInfo>();
		displayedApps = new ArrayList<AppInfo>();
		// The adapter holds displayedApps itself, so inserts made by the handler appear after a
		// notify call.
		appAdapter = new AppListAdapter(getActivity(),displayedApps, null);
		listView.setAdapter(appAdapter);
		
		spinnerView = (ImageView) v.findViewById(R.id.circle_spinner);
		packageText = (TextView) v.findViewById(R.id.package_name);
		v.findViewById(R.id.ratet1);
		
	 	percentText = (TextView) v.findViewById(R.id.percent);
	 	v.findViewById(R.id.ratet2);
		countText = (TextView) v.findViewById(R.id.item_count);
		
		// The app's own package name is shown until the first scanned app replaces it.
		packageName = getActivity().getPackageName();		
    	updateProgress(1);

		LoadInstalledAppsTask task = new LoadInstalledAppsTask(this);
		
		Timer timer = new Timer();
		// Loading starts 100 ms later on the Timer's background thread, after the views above are
		// bound.
		timer.schedule(task, 100);
		
    	Animation rotateAnim = AnimationFactory.getInstance().rotateReverse();
    	
    	rotateAnim.setRepeatCount(100);
    	rotateAnim.setFillAfter(true);
    	
    	spinnerView.startAnimation(rotateAnim);
	
		return v;
	}
	
	 /**
	  * Posts a what=1 message with the percentage in arg1, deferred when delay is positive; it
	  * only posts to the handler, so the timer thread may call it.
	  */
	 public final void sendProgress(int progress,int delay){
    	if(handler != null){
    		Message m = new Message();
        	m.arg1 = progress;
        	m.what = 1;
        	if(delay > 0){
        		handler.sendMessageDelayed(m,delay);
        	}else{
        		handler.sendMessage(m);
        	}
    	}
    }
    
	/**
	 * Receives the size result for one app, fills in its cache, data and code sizes and their sum,
	 * then files the app into appsWithSize; a failed lookup leaves the app out.
	 */
	public final class AppStatsObserver  extends IPackageStatsObserver.Stub
    {
	    
		private AppInfo appInfo;
	    
		public AppStatsObserver(AppInfo appInfo)
		{
			this.appInfo = appInfo;
		}
	 
		@Override
		public final void onGetStatsCompleted(PackageStats pStats, boolean succeeded)
		throws RemoteException {
			if( succeeded == true ) {
				appInfo.setCachesize(pStats.cacheSize);
				appInfo.setDatasize(pStats.dataSize);
				appInfo.setCodesieze(pStats.codeSize);
				// Example: 10 MB code, 2 MB data and 1 MB cache give a total of 13 MB.
				long total = appInfo.getDatasize()+appInfo.getCachesize()+appInfo.getCodesieze();
				appInfo.setTotalsize(total);
				// Apps already added to the cloud desktop go to the end of the list and all others
				// to the front, which puts apps still to be added first.
				// the callbacks come on binder threads, possibly several at once
				synchronized (appsWithSize) {
					if(getActivity() != null && CloudAppManager.isAdded(getActivity(),appInfo.getCloudApp().getUniqueId())){
						appsWithSize.add(appInfo);
					}else{
						appsWithSize.add(0,appInfo);
					}
				}
			}
	    }
       
    }
	
	  /**
	   * Blocks the calling scan thread on the HTTP request, attaches each returned product to
	   * installed apps with the same package name, and requests their sizes. A null or empty
	   * response, JSON without list, or a parse error changes nothing.
	   */
	  public final void fetchCloudInfo(String packageNames){
	    	List<ProductItem> cloudApps = null;
	    	String response = HttpUtil.get("https://apps.cloud.example/cloud/index?package="+packageNames);
 		    if(!StringUtils.isEmpty(response)) {
 		    	try {
 		    		Thread.sleep(100);
 		    	} catch (InterruptedException e) {
 		    		e.printStackTrace();
 		    	}
 		    	JSONObject json = Utils.parseJsonObject(response);  
		    	if(json != null && json.has("list")){		    	
			    	try {
						cloudApps = Utils.parseProductArray(json.getString("list"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
			    	
			    	if(cloudApps != null && cloudApps.size() > 0){
			    		for(ProductItem cloudApp : cloudApps){
			    			for(AppInfo app : installedApps){
			    				if(app.getPkgName().equals(cloudApp.getPackageName())){
			    					app.setCloudApp(cloudApp); 
			    					
			    					if (app != null)
			    					{	
			    						// getPackageSizeInfo is hidden API, so it is called through reflection
			    						try
			    						{
			    							Method getPackageSizeInfo = PackageManager.class.getDeclaredMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
			    							getPackageSizeInfo.invoke(getActivity().getPackageManager(), app.getPkgName(), new AppStatsObserver(app));    							
			    						} 
			    						catch (Exception e) {
			    							// Any reflection failure is logged here and that app
			    							// gets no size.
			    							Log.e(TAG, "NoSuchMethodException");		
			    							e.printStackTrace();
			    						}			        		
			    					}
			    				}
			    			}
			    		}
			    	}
		    	}
 		    }
	    }
	

	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}
}
