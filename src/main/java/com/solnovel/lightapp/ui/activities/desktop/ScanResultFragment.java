/*
 * Shows the scan outcome for cloud-matched apps: their count, total size and list, or an empty
 * state with a close button when there are none. The action button's text doubles as state: it
 * switches to the open-app string once every app is on the cloud desktop. ConfirmClickListener
 * reads that text to either finish the activity or call installMissing. installMissing and the
 * adapter's callback both end in onActionDone, which shows the tip overlay and rechecks that
 * state.
 */
package com.solnovel.lightapp.ui.activities.desktop;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.adapter.AppListAdapter;
import com.solnovel.lightapp.model.items.AppInfo;
import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.ui.activities.ScanningAppInfoActivity;
import com.solnovel.lightapp.ui.view.BorderScrollView;
import com.solnovel.lightapp.util.CloudAppManager;

import java.util.List;

public final class ScanResultFragment extends LifecycleLoggingFragment implements AppListAdapter.AppActionCallback{
    private View emptyView;	
	private TextView summaryText;	
	private TextView detailText;	
	private LinearLayout listContainer;
	private ListView appListView;
	private TextView countText;
	private TextView sizeText;	
	TextView actionButton;
	private View rowBar;
	private View footerBar;
	private BorderScrollView scrollView;	
	private View closeButton;
	private TextView statusText;
	private TextView hintText;
	private TextView dismissText;
	ScanningAppInfoActivity activity;
	View tipView;
	/**
	 * The same list object the caller passed in; it is not copied.
	 */
	private List<AppInfo> apps;
	private AppListAdapter adapter;
	 /**
	  * Sum of the apps' total sizes in bytes, accumulated in onCreateView.
	  */
	 private long totalSize = 0;
	 
	 public ScanResultFragment(ScanningAppInfoActivity activity,List<AppInfo> apps)
		{
			this.apps = apps;
			this.activity = activity;
		}
	 
		
	 @Override
		public final View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState)
		{
			View v = inflater.inflate(R.layout.scanning_result1,container,false);
			
			emptyView = v.findViewById(R.id.error_view);
			listContainer = (LinearLayout) v.findViewById(R.id.list_container);
			summaryText = (TextView) v.findViewById(R.id.summary_text);
			sizeText = (TextView) v.findViewById(R.id.app_size);
	    	detailText = (TextView) v.findViewById(R.id.app_detail);
	    	actionButton = (TextView) v.findViewById(R.id.install);
	    	rowBar = v.findViewById(R.id.row_bar);
	    	footerBar = v.findViewById(R.id.footer);
			// A null or empty list takes the empty-state branch below.
			if(apps != null && apps.size() > 0){					    				    								      
		    		
			    	boolean hasAll = true;
			    	
				    for(AppInfo app: apps){
				    	// Every app here must carry a cloud product; apps from the scan do, since
				    	// one is attached before the size request.
				    	if(!CloudAppManager.isAdded(getActivity(), app.getCloudApp().getUniqueId())){
				    		hasAll = false;
				    	}
				    	totalSize += app.getTotalsize();
				    }
			    	
			    	// Whole megabytes and whole 3 MB units, both truncated: 31,457,280 bytes (30
			    	// MB) give 30 and 10.
			    	int count1 = (int) (totalSize/(1024*1024));
			    	int count2 = (int) (totalSize/(3*1024*1024));    	
			    	
			    	String format = getResources().getString(R.string.scan_desc);
			    	
			    	String detail = String.format(format,count1,count2);
			    	detailText.setText(detail);		
			    	
			    	String size = Formatter.formatFileSize(getActivity(), totalSize);
			    	
			    	sizeText.setText(size);
			    		
			    	int count = apps.size();
		    		// Built as HTML so the count is drawn in orange.
		    		summaryText.setText(Html.fromHtml("发现"+"<font color=\"#FFA500\">" + count + "</font>"+"款应用可以从云桌面启动"));		
		    		countText = (TextView) v.findViewById(R.id.result_count);
		    		
		    		String end = String.format(getResources().getString(R.string.scan_count),count);
					    		 
		    	    countText.setText(end);
		    	    
		    	    adapter = new AppListAdapter(getActivity(),apps,this);
		    	    appListView = (ListView)v.findViewById(R.id.list);
		    	    
		    	    appListView.setAdapter(adapter);
		    	    
		    	    scrollView = (BorderScrollView) v.findViewById(R.id.parentScrollView);
		    	   
		    	    // setOverScrollMode exists only from API level 9.
		    	    if(android.os.Build.VERSION.SDK_INT >=9){
		    	    	scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		    	    }
		    	    
		    		scrollView.scrollTo(0, 0);
		    	    
		    	    // If every app is already added, the button starts in its open state;
		    	    // otherwise it keeps the layout's text.
		    	    if(hasAll){
		    	    	actionButton.setText(getResources().getString(R.string.open_app_action));
		    	    }
		    	    
		    	    actionButton.setOnClickListener(new ConfirmClickListener(this));
			}else{
					    		
					    	// The empty state hides the list, footer, row bar and action button,
					    	// and shows the error view with a close button.
					    	footerBar.setVisibility(View.GONE);
					    	rowBar.setVisibility(View.GONE);
					    	summaryText.setText(Html.fromHtml("发现"+"<font color=\"#FFA500\">0</font>"+"款应用可以从云桌面启动"));
					    	emptyView.setVisibility(View.VISIBLE);					    							    	
					    	actionButton.setVisibility(View.GONE);
					    	closeButton = v.findViewById(R.id.close_action);
					    	closeButton.setVisibility(View.VISIBLE);
					    	listContainer.setVisibility(View.GONE);
					    	closeButton.setOnClickListener(new CloseClickListener(this));
			}
			
			// Bound in both branches because onActionDone and dismissOverlay use them.
			statusText = (TextView) v.findViewById(R.id.installing_status);
			hintText = (TextView) v.findViewById(R.id.installing_hint);
			tipView = v.findViewById(R.id.install_tip);
			dismissText = (TextView) v.findViewById(R.id.dismiss_text);			
			return v;
		}
			
		/**
		 * Adds each app not yet on the cloud desktop and counts them. The count goes into a status
		 * string, and onActionDone runs with success false, so the plain status is shown in red
		 * without the hint.
		 */
		public final void installMissing(){
			int count = 0;
			for(AppInfo info : apps){
				ProductItem cloudApp = info.getCloudApp();
				if(!CloudAppManager.isAdded(getActivity(), cloudApp.getUniqueId())){
					count++;
					CloudAppManager.add(getActivity(), cloudApp.getUniqueId());
				}
			}
			String status = count+"款本地应用";
			onActionDone(status,false);
			adapter.notifyDataSetChanged();
		}
		
		
		@Override
		public final void onActionDone(String status,Boolean success) {
			if(success){
				status = String.format(getResources().getString(R.string.install_done_status),status);
				statusText.setText(status);
				statusText.setTextColor(getResources().getColor(R.color.blue));
				hintText.setVisibility(View.VISIBLE);
			}else{
				statusText.setText(status);
				hintText.setVisibility(View.GONE);
				statusText.setTextColor(getResources().getColor(R.color.red));
			}
			
			tipView.setVisibility(View.VISIBLE);
			dismissText.setOnClickListener(new DismissClickListener(this));
			
			// Rechecks after the action; once all apps are added the button flips to open, which
			// ConfirmClickListener then treats as finish.
			boolean hasAll = true;

		    for(AppInfo app: apps){
		    	if(!CloudAppManager.isAdded(getActivity(), app.getCloudApp().getUniqueId())){
		    		hasAll = false;
		    		break;
		    	}
		     }
		    
		    if(hasAll){
		    	actionButton.setText(getActivity().getResources().getString(R.string.open_app_action));
		    }
			
		}
		
		@Override
		public final void onActivityCreated(Bundle savedInstanceState)
		{
			super.onActivityCreated(savedInstanceState);
		}
		
		/**
		 * Hides the tip if it is visible and returns true only when it did so.
		 */
		public final boolean dismissOverlay(){
			boolean hasTipShowing = false;
			if(tipView.getVisibility() == View.VISIBLE){
				tipView.setVisibility(View.GONE);
				hasTipShowing = true;
			}
			return hasTipShowing;
		}
		
		@Override
		public final void onResume(){
			super.onResume();
		}
}
