/*
 * Records used item ids, newest first, in a static list that is stored in SharedPreferences as one
 * comma-joined string. add and clear load the stored list lazily, change it, then write the whole
 * list back. getHistory returns the stored string directly.
 */
package com.solnovel.lightapp.util;

import android.content.Context;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 管理应用使用历史
 *
 */
public final class HistoryStore 
{
	private static List<String> history = new LinkedList<String>();
	private static String historyKey = "LightAppHistoryJson";
	
	public static void clear(Context con)
	{
		// An empty list counts as not loaded, so after clear the next call reads prefs again and
		// finds the empty string that clear saved.
		if (history.size() <= 0) loadHistory(con);
		history.clear();
		saveHistory(con);
	}
	
	
	public static void add(Context context, String itemId)
	{
		if (history.size() <= 0) loadHistory(context);
		if (StringUtils.isEmpty(itemId))
			return;
		// An id already present keeps its old position; it is not moved to the front.
		if (!history.contains(itemId))
			history.add(0, itemId);
		saveHistory(context);
	}
	
	public static String getHistory(Context con)
	{
		return readHistoryJson(con);
	}
	
	private static void loadHistory(Context context)
	{
		String json = readHistoryJson(context);
		if (history.size() <= 0 
				&& !StringUtils.isEmpty(json))
		{
			String[] items = json.split(",");
			if (items.length > 0)
				history.addAll(Arrays.asList(items));
		}
	}
	
	private static void saveHistory(Context context)
	{
		String json = "";
		for(String item : HistoryStore.history)
		{
			json += item;
			json += ",";
		}
		if (!StringUtils.isEmpty(json))
			json = json.substring(0, json.length() -1 );
		if (json != null)
			PrefsUtil.putString(context, historyKey, json);
	}
	
	private static String readHistoryJson(Context context)
	{
		return PrefsUtil.getString(context, historyKey, "");
	}
}
