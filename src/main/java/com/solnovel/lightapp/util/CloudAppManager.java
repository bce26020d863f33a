/*
 * Keeps the ids of added cloud apps in a static in-memory list. The list is mirrored to
 * preferences as one comma-joined string under a fixed key. Each public call loads from
 * preferences first when the list is empty, and add and remove write the whole list back after a
 * change.
 */
package com.solnovel.lightapp.util;

import android.content.Context;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public final class CloudAppManager {
	
	private static List<String> apps = new LinkedList<String>();
	private static String appJsonKey = "LightAppCloudMasterAppJson";
	
	public CloudAppManager(){}
	
	/***
	 * 获取列表中app应用的个数
	 * @param context
	 * @return
	 */
	public static int getCount(Context context){
		// An empty list counts as not yet loaded, so once the last id is removed, each later call
		// reads preferences again.
		if(apps.size() <= 0){
			load(context);
		}
		return apps.size();
	}
	
	/***
	 * 从apps推荐列表中移除推荐
	 * @param context
	 * @param appId
	 */
	public static void remove(Context context,String appId){
		if(apps.size() <= 0){
			load(context);
		}
		if(!StringUtils.isEmpty(appId)){
			apps.remove(appId);
			save(context);
		}
	}
	
	/***
	 * 向云推荐列表添加一个云app应用
	 * @param context
	 * @param appId
	 */
	public static void add(Context context,String appId){
		if(apps.size() <= 0){
			load(context);
		}
		if(!StringUtils.isEmpty(appId)){
			if(!apps.contains(appId)){
				// add never inserts an id already present.
				apps.add(appId);
				save(context);
			}
		}
	}
	
	/***
	 * 检查是否已经添加此app应用
	 * @param context
	 * @param appId
	 * @return
	 */
	public static boolean isAdded(Context context,String appId){
		if(apps.size() <= 0){
			load(context);
		}
		return apps.contains(appId);
	}
	
	/***
	 * 获取已经储存的云应用
	 * @param context
	 * @return
	 */
	public static String getSavedIds(Context context){
		// Reads preferences directly and does not use or fill the in-memory list.
		String json = readAppJson(context);
		return json;
	}
	
	/***
	 * 从本地获取数据
	 * @param context
	 */
	public static void load(Context context){
		String json = readAppJson(context);
		// Loads only into an empty list, so repeat calls never duplicate entries. For example,
		// "a,b" gives [a, b], and "a,b," gives the same because split drops trailing empty
		// strings.
		if((apps.size()<=0) && !StringUtils.isEmpty(json)){
			String [] appsId = json.split(",");
			if(appsId.length > 0){
				apps.addAll(Arrays.asList(appsId));
			}
		}
	}	
	
	/***
	 * 将数据保存到本地
	 * @param context
	 */
	private static void save(Context context){
		String json = "";
		for(String str:apps){
			json += str + ",";
		}
		// Drops the trailing comma: [a, b] builds "a,b," and is saved as "a,b"; an empty list
		// saves "".
		json = StringUtils.isEmpty(json) ? json :json.substring(0, json.length()-1);
		if(json != null){
			PrefsUtil.putString(context, appJsonKey, json);
		}
	}
	
	/***
	 * 将本地的数据读取出来获得的是逗号分隔的字符串数据
	 * @param context
	 * @return
	 */
	private static String readAppJson(Context context){
		String json = PrefsUtil.getString(context, appJsonKey, "");
		return json;
	}
}
