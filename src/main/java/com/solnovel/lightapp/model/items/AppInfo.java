/*
 * Plain mutable holder for one installed app: its label, package, icon, launch intent, matching
 * cloud app entry and storage sizes. Each field stays null or 0 until its setter runs.
 */
package com.solnovel.lightapp.model.items;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * 本机安装的应用：名称、包名、图标、启动 Intent、对应的云应用和占用空间
 */
public class AppInfo {
	private String appLabel;
	private String pkgName;
	private Drawable appIcon;
	private Intent intent;
	private ProductItem cloudApp;
	private long cachesize;
	private long datasize;
	private long codesieze;
	/**
	 * Stored as given, not computed from the cache, data and code sizes, so callers must set it
	 * themselves.
	 */
	private long totalsize;

	public String getAppLabel() {
		return appLabel;
	}

	public void setAppLabel(String appLabel) {
		this.appLabel = appLabel;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public Drawable getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public ProductItem getCloudApp() {
		return cloudApp;
	}

	public void setCloudApp(ProductItem cloudApp) {
		this.cloudApp = cloudApp;
	}

	public long getCachesize() {
		return cachesize;
	}

	public void setCachesize(long cachesize) {
		this.cachesize = cachesize;
	}

	public long getDatasize() {
		return datasize;
	}

	public void setDatasize(long datasize) {
		this.datasize = datasize;
	}

	public long getCodesieze() {
		return codesieze;
	}

	public void setCodesieze(long codesieze) {
		this.codesieze = codesieze;
	}

	public long getTotalsize() {
		return totalsize;
	}

	public void setTotalsize(long totalsize) {
		this.totalsize = totalsize;
	}
}
