/*
 * Keeps favorite item ids in a static list that is mirrored to SharedPreferences as one
 * comma-joined string. The key is per user after a login and the guest key otherwise. Add and
 * remove load the list lazily, rewrite the stored string, and start a FavoriteSyncThread when a
 * user is logged in. Call switchAccount whenever the account changes, because the list and the key
 * are shared by all callers.
 */
package com.solnovel.lightapp.util;

import android.app.Activity;
import android.content.Context;

import com.solnovel.lightapp.LightAppApplication;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 收藏夹管理类
 * 
 */
public final class FavoriteStore 
{
	/**
	 * Null until first loaded. loadFavorites and switchAccount both leave it non-null.
	 */
	private static List<String> favorites = null;
	private static String favoritesKey = "LightAppFavJson";
	
	
	public static String getFavoritesJson(Context con)
	{
		return readFavoritesJson(con);
	}
	
	public static void addFavorite(Context con, String itemId)
	{
		if (favorites == null) loadFavorites(con);
		if (StringUtils.isEmpty(itemId))
			return;
		// Ids are not checked for duplicates. Adding one twice stores it twice, and a single
		// remove takes out only the first copy.
		favorites.add(itemId);
		saveFavorites(con);
		final String userId = getUserId(con);
		if (!StringUtils.isEmpty(userId)){
			syncFavorite("add", userId, itemId);
		}
	}
	
	/** true-登录账号，false-游客 */
	public static void switchAccount(Context con, boolean loginOrGuest)
	{
		if (favorites != null){
			favorites.clear();
		}else{
			favorites = new LinkedList<String>();
		}
		
		String json;
		if(loginOrGuest){
			// When logged in, the user id is appended to the key and the list is filled from the
			// server's sync reply, not from local prefs. Ids saved earlier under this key are
			// therefore not read here.
			favoritesKey = "LightAppFavJson" + getUserId(con);
			final String str = HttpUtil.get(String.format("http://apps.collect-service.example/collect/%1$s?userid=%2$s&id=%3$s",
					"sync", getUserId(con), ""));
			json = Utils.parseFavoriteIds(str);								// 获取收藏应用
		}else{
			favoritesKey = "LightAppFavJson";
			json = readFavoritesJson(con);
		}
		
		if (!StringUtils.isEmpty(json)){
			String[] items = json.split(",");
			if (items.length > 0)
				favorites.addAll(Arrays.asList(items));
		}
	}
	
	private static void syncFavorite(final String opration, final String userId, final String itemId)
	{
		final FavoriteSyncThread syncThread = new FavoriteSyncThread(opration, userId, itemId);
		syncThread.start();
	}
	
	public static String getUserId(Context con)
	{
		// Casts to Activity, so passing an application or service context throws
		// ClassCastException.
		final LightAppApplication app = (LightAppApplication)((Activity)con).getApplication();
		return app.getUserInfo() != null ? app.getUserInfo().getUserid() : null;
	}
	
	public static void removeFavorite(Context context, String itemId)
	{
		if (favorites == null) loadFavorites(context);
		if (StringUtils.isEmpty(itemId))
			return;
		favorites.remove(itemId);
		saveFavorites(context);
		final String userId = getUserId(context);
		if (!StringUtils.isEmpty(userId)){
			syncFavorite("delete", userId, itemId);
		}
	}
	
	private static void loadFavorites(Context context)
	{
		String json = readFavoritesJson(context);
		if (favorites == null && !StringUtils.isEmpty(json))
		{
			String[] items = json.split(",");
			if (items.length > 0){
				favorites = new LinkedList<String>();
				favorites.addAll(Arrays.asList(items));
			}
		}
		
		if(favorites == null){
			favorites = new LinkedList<String>();
		}
	}
	
	public static boolean isFavorite(Context con, String itemId)
	{
		if (favorites == null) loadFavorites(con);
		if (favorites != null && favorites.size() > 0)
		{
			return favorites.contains(itemId);
		}
		
		return false;
	}
	
	private static void saveFavorites(Context context)
	{
		if(FavoriteStore.favorites != null)
		{
			// Example: a list of [a, b] builds "a,b," and the trailing comma is cut to give "a,b".
			// An empty list writes an empty string.
			String json = "";
			for(String item : FavoriteStore.favorites)
			{
				json += item;
				json += ",";
			}
			if (!StringUtils.isEmpty(json))
				json = json.substring(0, json.length() -1 );
			if (json != null)
				PrefsUtil.putString(context, favoritesKey, json);
		}
	}
	
	private static String readFavoritesJson(Context context)
	{
		return PrefsUtil.getString(context, favoritesKey, "");
	}
}
