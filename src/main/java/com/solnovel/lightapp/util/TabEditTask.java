/*
 * Sends one tab's new title and URL to the tab service on its own thread. It reports what 2 when e
 * is "1", what 3 when parsing the reply throws, and nothing otherwise. These are the same codes
 * TabAddTask uses, so one handler can serve both.
 */
package com.solnovel.lightapp.util;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

final class TabEditTask extends Thread{
	
	private final String userId;
	private final String title;
	private final String url;
	private final String tabId;
	private final Handler handler;
	
	/**
	 * The constructor takes title and url before tabId.
	 */
	TabEditTask(String userId,String title,String url,String tabId,Handler handler){
		super();
		this.userId = userId;
		this.title = title;
		this.url = url;
		this.tabId = tabId;
		this.handler = handler;
	}

	@Override
	public final void run() {
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("userid", userId);
		map.put("title", title);
		map.put("url", url);
		map.put("tabid", tabId);
		String response = HttpUtil.post("http://apps.tabcloud.example/tab/edit", map);
		try {
			JSONObject r = new JSONObject(response);
			if(r.has("e") && "1".equals(r.getString("e"))){
				Message msg = Message.obtain();
	    		msg.obj = "修改成功";
	    		msg.what = 2;
	    		handler.sendMessage(msg);
			}
		} catch (Exception e) {
			Message msg = Message.obtain();
    		msg.obj = "网络异常";
    		msg.what = 3;
    		handler.sendMessage(msg);
			e.printStackTrace();
		}
		
	}
}
