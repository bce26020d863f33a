/*
 * Each setting goes to the framework WebView's settings, except the path, cache-size, plugin and
 * render-priority setters, which ignore their argument in this stub.
 */
package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 WebSettings: hands each setting on to the framework WebView's settings.
 */
public class WebSettings {

	public enum TextSize {
		SMALLER(75), NORMAL(100), LARGER(150), LARGEST(200);

		final int percent;

		TextSize(int percent) {
			this.percent = percent;
		}
	}

	public enum LayoutAlgorithm {
		NARROW_COLUMNS
	}

	public enum PluginState {
		ON_DEMAND
	}

	public enum RenderPriority {
		HIGH
	}

	private final android.webkit.WebSettings settings;

	WebSettings(android.webkit.WebSettings settings) {
		this.settings = settings;
	}

	public void setTextSize(TextSize size) {
		settings.setTextZoom(size.percent);
	}

	public void setLoadsImagesAutomatically(boolean load) {
		settings.setLoadsImagesAutomatically(load);
	}

	public void setJavaScriptEnabled(boolean enabled) {
		settings.setJavaScriptEnabled(enabled);
	}

	public void setAllowFileAccess(boolean allow) {
		settings.setAllowFileAccess(allow);
	}

	public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
		// The argument is ignored in this stub: the framework's NARROW_COLUMNS is always set.
		settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
	}

	public void setUseWideViewPort(boolean use) {
		settings.setUseWideViewPort(use);
	}

	public void setSupportZoom(boolean support) {
		settings.setSupportZoom(support);
	}

	public void setSupportMultipleWindows(boolean support) {
		settings.setSupportMultipleWindows(support);
	}

	public void setLoadWithOverviewMode(boolean overview) {
		settings.setLoadWithOverviewMode(overview);
	}

	/** the framework's application cache is gone: kept for the X5 API only */
	public void setAppCacheEnabled(boolean enabled) {
	}

	public void setAppCacheMaxSize(long size) {
	}

	public void setAppCachePath(String path) {
	}

	public void setDatabaseEnabled(boolean enabled) {
		settings.setDatabaseEnabled(enabled);
	}

	public void setDatabasePath(String path) {
	}

	public void setDomStorageEnabled(boolean enabled) {
		settings.setDomStorageEnabled(enabled);
	}

	public void setGeolocationEnabled(boolean enabled) {
		settings.setGeolocationEnabled(enabled);
	}

	public void setGeolocationDatabasePath(String path) {
	}

	public void setPluginState(PluginState state) {
	}

	public void setRenderPriority(RenderPriority priority) {
	}
}
