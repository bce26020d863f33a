/*
 * Posts a new tab (user id, title, URL) to the tab service on its own thread. It sends the handler
 * what 2 with a success text when the reply's e field is "1", and what 3 with a network-error text
 * when parsing the reply throws.
 */
package com.solnovel.lightapp.util;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

final class TabAddTask extends Thread{
	
	private final String userId;
	private final String title;
	private final String url;
	private final Handler handler;
	
	TabAddTask(String userId,String title,String url,Handler handler){
		super();
		this.userId = userId;
		this.title = title;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public final void run() {
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("userid", userId);
		map.put("title", title);
		map.put("url", url);
		String response = HttpUtil.post("http://apps.tabcloud.example/tab/add", map);
		try {
			JSONObject r = new JSONObject(response);
			// Any other e value, or no e, sends no message.
			if(r.has("e") && "1".equals(r.getString("e"))){
				Message msg = Message.obtain();
	    		msg.obj = "添加成功";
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
