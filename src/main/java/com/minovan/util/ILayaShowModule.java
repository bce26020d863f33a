/*
 * Callbacks a host implements to show, hide and update a loading view, and to show or hide a
 * plugin's view.
 */
package com.minovan.util;

import android.view.View;

public interface ILayaShowModule{

	
	public void onShowLoadingView(); 
	public void onHideLoadingView(); 
	public void onLoadingProgress(int progress);
	/** 显示插件界面 View */
	public void onShowPluginView(final View pluginView, int pluginId, boolean nowTime);
	/** 隐藏插件界面 */
	public void onHidePluginView();
	
}
