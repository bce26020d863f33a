/*
 * Singleton that loads plugin descriptions from a JSON asset into a static map keyed by plugin
 * name, so getJsInfo returns null for a name until LoadConfigJs has read a file containing it.
 * Each top-level key maps to an object with versionUrl, initjar, reflectClass, loadingInfo and a
 * semicolon-separated fileList.
 */
package com.minovan.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class JsConfig {

	// 保存加载的配置文件数据
	private static Map<String, ConfigInfo> s_mapConfig = new HashMap<String, ConfigInfo>();
	// 单例
	private static JsConfig _config = null;

	public static JsConfig getInstance() {
		if (_config == null) {
			_config = new JsConfig();
		}
		return _config;
	}

	/**
	 * 获取配置文件信息
	 */
	public void LoadConfigJs(Context context, String strPath) {
		AssetManager am = context.getAssets();
		try (InputStream is = am.open(strPath)) {
			// available() is taken as the whole asset's size, and the bytes are decoded as UTF-8
			// before parsing.
			int len = is.available();
			byte[] buffer = new byte[len];
			is.read(buffer);
			String res = EncodingUtils.getString(buffer, "UTF-8");
			try {
				JSONObject obj = new JSONObject(res);

				Iterator iterator = obj.keys();
				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					String values = obj.getString(key);

					// getJSONObject throws if a value is not an object, as does getString for a
					// missing field; the catch then ends the loop, and entries stored before the
					// failure are kept.
					JSONObject obj2 = obj.getJSONObject(key);

					// A name already loaded keeps its first entry, so a reload or a second file
					// with the same key changes nothing.
					if (s_mapConfig.get(key) == null) {
						ConfigInfo info = new ConfigInfo();
						info.pluginName = key;

						String strUrlVersion = obj2.getString("versionUrl");
						info.versionUrl = strUrlVersion;

						String strInitJs = obj2.getString("initjar");
						info.initJar = strInitJs;
						info.reflectClass = obj2.getString("reflectClass");

						info.loadingInfo = obj2.getString("loadingInfo");

						// e.g. "a.js;b.js" becomes {"a.js", "b.js"}.
						info.fileList = obj2.getString("fileList").split(";");
						s_mapConfig.put(key, info);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取对应的配置文件的数据
	 */
	public ConfigInfo getJsInfo(String pluginName) {
		return s_mapConfig.get(pluginName);
	}

	/**
	 * 配置文件的各个字段
	 */
	public static class ConfigInfo {
		// 插件的名字
		public String pluginName;
		// 更新文件的版本url
		public String versionUrl;
		// 要加载的插件js文件
		public String initJar;
		// 反射获取的类
		public String reflectClass;
		// 正在加载插件时的提示信息
		public String loadingInfo;
		// 插件更新文件列表
		public String[] fileList;

	}

}
