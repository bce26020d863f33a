/*
 * Counts in memory how often each item is opened from the list, opened from a desktop shortcut or
 * added as a shortcut, and writes the counts out as JSON. A lazily created single instance holds
 * one StatisticsItem per item, matched through StatisticsItem.equals. clear empties the list to
 * start a new batch.
 */
package com.solnovel.lightapp.util;

import com.solnovel.lightapp.model.items.StatisticsItem;

import java.util.LinkedList;

/**
 * <p>统计信息收集器 </p>
 * 
 */
public final class StatisticsCollector {

	private static StatisticsCollector instance = null;
		
	private LinkedList<StatisticsItem> items = null;
	
	/**
	 * No public record method passes open_youliao or open_video; they would only change the
	 * recorded type.
	 */
	public enum ActionType
	{
		open_app, open_app_shortcut, add_app_shortcut, open_youliao, open_video
	}
	
	private StatisticsCollector()
	{
		items = new LinkedList<StatisticsItem>();
	}
	
	public static StatisticsCollector getInstance()
	{
		if(instance == null)
		{
			instance = new StatisticsCollector();
		}
		return instance;
	}
	
	private void record(String itemId, String siteId, ActionType type)
	{
		StatisticsItem result = new StatisticsItem(itemId, siteId);
		result.setSiteId(siteId);
		if(type == ActionType.open_video)
		{
			result.setType("video");
		}
		else if(type == ActionType.open_youliao)
		{
			result.setType("youliao");
		}
		else
		{
			result.setType("app");
		}
		
		boolean isExist = false;
		// Lookup relies on StatisticsItem.equals. When an equal item exists, its counters are
		// bumped and the new object is discarded, so the type set above applies only to new
		// entries.
		if(items != null && items.contains(result))
		{
			isExist = true;
			result = items.get(items.indexOf(result));
		}
			
		// open_app, open_youliao and open_video all count as list clicks.
		if(type == ActionType.add_app_shortcut)
		{
			result.addDesktopCount();
		}
		else if(type == ActionType.open_app_shortcut)
		{
			result.clickFromDesktopCount();
		}
		else
		{
			result.clickCount();
		}
		
		if(!isExist)
		{
			items.add(result);
		}
	}
	
	public void recordOpen(String itemId, String siteId)
	{
		record(itemId, siteId, ActionType.open_app);
	}
	
	public void recordOpenShortcut(String itemId, String siteId)
	{
		record(itemId, siteId, ActionType.open_app_shortcut);
	}
	
	public void recordAddShortcut(String itemId, String siteId)
	{
		record(itemId, siteId, ActionType.add_app_shortcut);
	}
	
	public String toJson()
	{
		String dest = "";
		// With no items the result is an empty string, not an empty JSON object.
		if(items.size() > 0)
		{
			dest = "{\"system\":\"android\",\"StatisticsItem\":[";
			for(StatisticsItem item : items)
			{
				// Every value, counts included, is written as a quoted string. Example: id 7, type
				// app, counts 2, 0 and 1, site 3 gives
				// {"system":"android","StatisticsItem":[{"id":"7","type":"app","openfromlist":"2","addtodesktop":"0","openfromshortcut":"1","siteid":"3"}]}.
				dest += "{";
				dest += "\"id\":\"";
				dest += item.getId();
				dest += "\",";
				dest += "\"type\":\"";
				dest += item.getType();
				dest += "\",";
				dest += "\"openfromlist\":\"";
				dest += item.getClickCount();
				dest += "\",";
				dest += "\"addtodesktop\":\"";
				dest += item.getAddDesktopCount();
				dest += "\",";
				dest += "\"openfromshortcut\":\"";
				dest += item.getClickFromDesktopCount();
				dest += "\",";
				dest += "\"siteid\":\"";
				dest += item.getSiteId();
				dest += "\"";
				dest += "},";
			}
			// Drops the comma after the last object before the array is closed.
			dest = dest.substring(0, dest.length() - 1);
			dest += "]}";
		}
		return dest;
	}
	
	public void clear()
	{
		items.clear();
	}	
}
