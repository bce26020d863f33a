/*
 * Process-wide entry point that wires a host Activity to the plugin runtime. initialize loads
 * js/DownloadConfig.js into JsConfig, then builds a LayaShowModule and a PluginProxy on top of it.
 * Every later lifecycle, option and start call is forwarded unchanged to that proxy. initialize
 * must therefore run first, or those calls hit a null m_pluginProxy.
 */
package com.minovan.plugin;

import android.app.Activity;
import android.content.res.Configuration;

import com.minovan.iexternalinterface.ILoadingView;
import com.minovan.iexternalinterface.IPluginListener;
import com.minovan.util.JsConfig;

public class LayaPluginManager {
	private static LayaPluginManager _instance = null;
	/**
	 * Not synchronized, so the first call should come from a single thread.
	 */
	public static LayaPluginManager getInstance(){
		if (_instance == null){
			_instance = new LayaPluginManager();
		}
		return _instance;
	}

    PluginProxy 	m_pluginProxy = null;
    LayaShowModule 	m_webchromeClient;

	/**
	 * The config is loaded before the proxy exists because PluginInfo reads JsConfig by name. This
	 * method always returns true.
	 */
	public boolean initialize(Activity mainActivity,ILoadingView loadingView,IPluginListener  plistener)
	{
		JsConfig.getInstance().LoadConfigJs(mainActivity.getApplicationContext(), "js/DownloadConfig.js");
		m_webchromeClient = new LayaShowModule(mainActivity, loadingView,plistener);
        m_pluginProxy = new PluginProxy(mainActivity, m_webchromeClient);
		return true;
	}

	public void onConfigurationChanged(Configuration newConfig)
    {
        m_pluginProxy.onConfigurationChanged(newConfig);
    }
    
	public void onDestroy()
	{
		m_pluginProxy.exit();
	}
	
	public void onPause()
	{
		m_pluginProxy.onPause();
	}
	public void onResume()
	{
		m_pluginProxy.onResume();
	}
	
	public void setFullScreen(boolean full)
	{
		m_pluginProxy.setFullScreen(full);
	}
	
	public void setOption(String key, String value)
	{
		m_pluginProxy.setOption(key,value);
	}
	public void setScreenOrientation(String orientation)
	{
		m_pluginProxy.setScreenOrientation(orientation);
	}
	public void start(String engineName)
	{
		m_pluginProxy.start(engineName);
	}

	
}
