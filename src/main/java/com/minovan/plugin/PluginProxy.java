/*
 * Runs one game plugin at a time. start loads the plugin by name on a worker thread through
 * PluginPlayer. The loaded IPlugin comes back as message 100 on this Handler's thread. That thread
 * hands it buffered options, initialises it and shows its view through the ILayaShowModule.
 * Options, orientation and full-screen mode are only read during that startup, so they must be set
 * before start. onStop, reached through exit or the plugin's own stop request, tears the plugin
 * down and hides its view. Static helpers check for and delete engine caches in two fixed
 * directories.
 */
package com.minovan.plugin;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;

import com.minovan.ilayaplugin.IPlugin;
import com.minovan.ilayaplugin.IPluginRuntimeProxy;
import com.minovan.util.FileUtils;
import com.minovan.util.ILayaShowModule;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Built with Handler's no-argument constructor, so messages are handled on the looper of the
 * thread that created the proxy.
 */
public class PluginProxy extends Handler implements IPluginRuntimeProxy {
	
	private static String Tag = "PluginProxy";
	private static Handler  mHandlerOnUi = null;
	
    private static final String mGameCacheDirInSdcard = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"game_cache/";
    private static String _layaSystemCache = "/data/data/com.solnovel.lightapp/files/game_cache/";

	private Context m_context = null;
	
	private ILayaShowModule m_webChromeClient = null; 
    private long            mCallStartTime  = 0;
    private String          m_pluginName; 
	private View            m_View = null; 
    PluginPlayer 			m_pluginMgr = null;
    
    private IPlugin m_GamePlugin = null;
    private boolean isGameRunning = false;
    private boolean isPause = false;
    private HashMap<String, String>m_OptionHashMap = null;
    /**
     * -1 equals SCREEN_ORIENTATION_UNSPECIFIED until setScreenOrientation is called.
     */
    private int 	m_ScreenOrientation =-1;
    private Boolean	m_isFullScreen = true;

	public PluginProxy(Context context, ILayaShowModule webChromeClient ) {
		m_context = context;
		m_webChromeClient = webChromeClient;
	}
	
    /**
     * The external-storage copy is checked first, then the app-data copy. A directory only counts
     * if it exists and holds at least one entry, so an empty folder reads as no cache.
     */
    public static boolean cacheExist(String engine, String pkg) {
    	Log.d(Tag,"PluginProxy.cacheExist name="+engine+"  dir="+pkg);
        // 1. sdcard/game_cache/engine/pkg
        File file = new File(mGameCacheDirInSdcard+engine+File.separator+pkg);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
            	Log.d(Tag,"PluginProxy.cacheExist cache in sdcard");
                return true;
            }
        }
        
        // 2. data/data/com.solnovel.lightapp/files/game_cache/engine/pkg
        file = new File(_layaSystemCache+engine+File.separator+pkg);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
            	Log.d(Tag,"PluginProxy.cacheExist cache in data");
                return true;
            }
        }
 
        Log.d(Tag,"PluginProxy.cacheExist return false");
        return false;
    }
    
	/**
     * 删除所有
     */
    public static void  deleteAllCache() {
    	// Both roots are cleared, whichever one holds the data.
    	Log.d(Tag,"PluginProxy.deleteAllCache");
        // 1. sdcard/game_cache
        FileUtils.delAllFile(mGameCacheDirInSdcard);
        // 2. data/data/com.solnovel.lightapp/files/game_cache
        FileUtils.delAllFile(_layaSystemCache);
    }

    /**
     * 删除指定的引擎指定的某个版本
     *
     * @param engine 引擎名称
     * @param pkg 引擎版本
     */
    public static void deleteCache(String engine, String pkg) {
    	Log.d(Tag,"PluginProxy.deleteCache engine name="+engine+"  dir="+pkg);

    	// 1. sdcard/game_cache/engine/pkg
        FileUtils.delAllFile(mGameCacheDirInSdcard+engine+File.separator+pkg);
        
        // 2. data/data/com.solnovel.lightapp/files/game_cache/engine/pkg
        FileUtils.delAllFile(_layaSystemCache+engine+File.separator+pkg);
    }

    private void onHideCustomView() {
    	// Work already on the main thread runs at once; anything else is posted, so view changes
    	// always happen on the UI thread.
    	if (Looper.myLooper() == Looper.getMainLooper()) {
    		onHideCustomViewImpl();
    	}
    	else {
    	    runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			onHideCustomViewImpl();
    		}
    	    });
    	}
    }

    final void onHideCustomViewImpl() {
    	m_webChromeClient.onHidePluginView();
    }

    private void onShowCustomView() {
    	if (Looper.myLooper() == Looper.getMainLooper()) {
    		onShowCustomViewImpl();
    	}
    	else {
    		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onShowCustomViewImpl();
			}
		    });
    	}
    }

    final void onShowCustomViewImpl() {
    	m_webChromeClient.onShowPluginView(m_View, m_ScreenOrientation,m_isFullScreen);
    }

	/**
	 * isGameRunning is dropped first. m_GamePlugin is nulled outside the try, so the reference is
	 * released even if the plugin's own stop throws.
	 */
	private void onStop() {
		Log.d(Tag,"PluginProxy.onStop");
    	try {
    		isGameRunning = false;
    		m_View = null;
            if (m_pluginMgr != null){
        	    m_pluginMgr.hiddenLoadingView();
        	    m_pluginMgr = null;
            }
        	if (m_GamePlugin != null){
        		m_GamePlugin.game_plugin_onStop();
        	}
        	
        	onHideCustomView();
    	}catch (Exception e){
    		e.printStackTrace();
    	} 
    	m_GamePlugin = null;
    }

	/**
     * 在界面线程中执行一段代码
     */
    private void runOnUiThread(Runnable action) {
    	// One main-looper Handler is created lazily and shared by all instances.
    	if (mHandlerOnUi == null) {
    		mHandlerOnUi = new Handler(Looper.getMainLooper());
    	}
    	mHandlerOnUi.post(action);
    }
    
    /**
     * Order matters: the runtime proxy and then the options reach the plugin before
     * game_plugin_init, and only after init is the view fetched. The map is cleared, so a later
     * start needs its options set again. If any step throws, the view is never shown but
     * isGameRunning stays true.
     */
    private void startGameEngine() {
		try {
			m_GamePlugin.game_plugin_set_runtime_proxy(this);
			
			if (m_OptionHashMap != null){
				Set<Entry<String, String>> keySet= m_OptionHashMap.entrySet();
				Iterator<Entry<String, String>>it = keySet.iterator ();
				Map.Entry ky;
				
				while(it.hasNext()) {
					ky = (Map.Entry) it.next( );
					m_GamePlugin.game_plugin_set_option((String)ky.getKey(), (String) ky.getValue());
				}
				m_OptionHashMap.clear();
			}
			
			m_GamePlugin.game_plugin_init();
			m_View = m_GamePlugin.game_plugin_get_view();

			onShowCustomView();
			m_pluginMgr = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	/**
	 * Returns -1 when no plugin is loaded, 1 when the plugin consumed the key, and 0 otherwise.
	 */
	public int intercept_key(int code)
	{
		if (m_GamePlugin == null)
			return -1;
		else
		if (m_GamePlugin.game_plugin_intercept_key(code))
			return 1;
		else
			return 0;
	}
	
	public boolean isGameRunning() {
		return isGameRunning;
	}
	
	public void onConfigurationChanged(Configuration newConfig)
    {
		if (m_GamePlugin != null)
			m_GamePlugin.game_plugin_configonChanged(newConfig);
    }

	public void onPause() {
		Log.d(Tag,"PluginProxy.onPause");
		if (m_GamePlugin != null){
			m_GamePlugin.game_plugin_onPause();
			isPause = true;
		}
	}

	public void onResume() {
		Log.d(Tag,"PluginProxy.onResume");
		// A resume is only passed on after this proxy forwarded a pause, so an unpaired resume is
		// ignored.
		if (m_GamePlugin != null && isPause){
			m_GamePlugin.game_plugin_onResume();
			isPause = false;
		}
	}
	
	public void setFullScreen(boolean full)
	{
		m_isFullScreen = full;
	}
	public void setOption(String key, String value)
	{
		Log.d(Tag,"PluginProxy.setOption key="+key+"  value="+value);
		
		if (m_OptionHashMap == null){
			m_OptionHashMap = new HashMap<String,String>();
		}
		m_OptionHashMap.put(key,value);
	}

	// 横屏 
	// 竖屏
	public void setScreenOrientation(String orientaion){
		Log.d(Tag,"PluginProxy.setScreenOrientation");
		 // Any string other than "portrait" leaves landscape in place.
		 m_ScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

		if (orientaion.equals("portrait")){
			m_ScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}
		else if (orientaion.equals("landscape")){
			m_ScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}
	}
	
	public void start(final String name){		
        // 安全监测
		long currentTime = System.currentTimeMillis();
		// Debounce: calls within 1000 ms of the previous call are ignored and still reset the
		// timer. With a start at t=0, a call at t=500 is ignored and sets the timer to 500. A call
		// at t=1200 is ignored, being 700 ms later. A call at t=2300 starts again.
		if (currentTime - mCallStartTime > 1000) {
			mCallStartTime = currentTime;
			m_pluginName = name;
			// Loading runs off this thread. handleMessage expects the loaded IPlugin as msg.obj
			// with what=100, which dispatchMessage can post.
			final PluginPlayer pluginMgr = new PluginPlayer(m_context,this,m_webChromeClient);
			m_pluginMgr = pluginMgr;
            new Thread (new Runnable() {
            	public void run() {
            		pluginMgr.LoadGamePlugin(name);
            	}
            }).start();

			// Set as soon as loading begins, before any plugin has been delivered.
			isGameRunning = true;
		}
		else{
			Log.d(Tag,"PluginProxy.start: double click button");
			mCallStartTime = currentTime;
		}
	}
	
	public void exit(){
		Log.d(Tag,"PluginProxy.exit");

		onStop();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			// msg.obj must be an IPlugin here, or the cast throws.
			m_GamePlugin = (IPlugin) msg.obj;
			startGameEngine();
			break;
		default:
			break;
		}
	}
	
	public void dispatchMessage(int what, Object obj) {
		Message msg = obtainMessage(what);
		msg.obj = obj;
		sendMessage(msg);
	}
	
	public Object laya_get_value(String key) {
		Log.d(Tag,"laya_get_value key="+key);

		// Keys are case-insensitive. The cache keys append the plugin name from the last start:
		// for name "x" they give the external or app-data game_cache path plus "x/". Unknown keys
		// give null.
		if (key.equalsIgnoreCase("SoPath") || key.equalsIgnoreCase("LibDir")){
			return m_pluginMgr.getSoPath();
		}
		else if (key.equalsIgnoreCase("CacheDirInSdcard")){
			return mGameCacheDirInSdcard+m_pluginName+File.separator;
		}
		else if (key.equalsIgnoreCase("CacheDir")){
			return _layaSystemCache+m_pluginName+File.separator;
		}
		else{
			return null;
		}
	}

	/**
	 * Always returns false; no value can be set through this proxy.
	 */
	public boolean laya_set_value(String key, Object value) {
		return false;
	}
	
	public void laya_stop_game_engine() {
		Log.d(Tag,"laya_stop_game_engine");
		onStop();
	}
	
	/**
	 * This method and the three URL methods below always return 0 and start no request.
	 */
	public int laya_post_url_notify(String url, int method, String body , boolean async, ValueCallback callback) {
		return 0;
	}
	
	public int laya_post_url(String url, int method, String body ,boolean async) {
		return 0;
	}
	
	public int laya_get_url_notify(String url, ValueCallback callback) {
		return 0;
	}
	
	public int laya_get_url(String url) {
		return 0;
	}

	public Object laya_invoke_Method(String name, Bundle arg){
		return null;
	}
}
