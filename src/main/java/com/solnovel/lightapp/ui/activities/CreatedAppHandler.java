/*
 * Parses the developer's app list from a JSON string in obj, sent with what 0, into activity.apps.
 * It adds the list to the cached myAppList and refreshes the adapter. A page shorter than 15 items
 * ends paging by removing the footer and the scroll listener.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.solnovel.lightapp.model.items.MyAppItem;
import com.solnovel.lightapp.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class CreatedAppHandler extends Handler
{
	/** 开发者应用中心Activity. */
	private CreatedAppActivity activity;

	/**
	 * 构造方法
	 * @param createdAppActivity 开发者应用中心Activity
	 */
	CreatedAppHandler(CreatedAppActivity createdAppActivity)
	{
		activity = createdAppActivity;
	}

	/**
	 * 开发者应用中心的Handler
	 * 
	 * @param msg 消息
	 * 
     * @return 无
	 */
	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0:
				Gson gson = new Gson();
				String json = (String) msg.obj;
				// 按照json为应用实例化列表
				if (!StringUtils.isBlank(json))
				{
					activity.apps = new ArrayList<MyAppItem>();
					// MyAppTypeToken keeps the generic element type so Gson builds MyAppItem
					// objects.
					Type listType = new MyAppTypeToken(this).getType();
					activity.apps = gson.fromJson(json, listType); 
					// 填入缓存
					activity.appData.myAppList.addAll(activity.apps);
				}
				// 通知列表页面刷新
				activity.adapter.notifyDataSetChanged();
				// 少于分页
				if(activity.apps.size() < 15)
				{
					// 去除监听
					activity.listView.removeFooterView(activity.footerView);
					activity.listView.setOnScrollListener(null);
				}
				break;
			default:
				break;
		}
	}
}
