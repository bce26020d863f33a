/*
 * Holds one plugin's name, init jar name and download-view text, copied from the JsConfig entry
 * found under the given name. The name must exist in JsConfig, since the ConfigInfo fields are
 * read directly.
 */
package com.minovan.plugin;

import com.minovan.util.JsConfig;

public class PluginInfo {
	private String m_downloadViewText;
	private String m_initJarName;
	private String m_name;
	private int    m_size;

	public PluginInfo(String name){
		JsConfig.ConfigInfo info = JsConfig.getInstance().getJsInfo(name);
		init(info.pluginName,info.initJar,info.loadingInfo);
	}

	private void init(String pluginName, String initJarName,String downloadViewText)
	{
		m_name = pluginName;
		m_initJarName = initJarName;
		m_downloadViewText = downloadViewText;
	}

	String getDownloadViewText(){
		return m_downloadViewText;
	}

	public String getName(){
		return m_name;
	}

	/**
	 * Returns 0 until setSize has been called.
	 */
	public int getSize(){
		return m_size;
	}

	String getinitJarName()
	{
		return m_initJarName;
	}

	void setSize(int size){
		m_size = size;
	}
}
