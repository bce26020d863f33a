/*
 * Deletes the given tab ids for a user on its own thread. Every message it sends uses what 4: a
 * success text when e is "1", a parameter-error text when the reply has no e, and a network-error
 * text when parsing throws. An e other than "1" sends nothing, so the handler tells outcomes apart
 * only by the text.
 */
package com.solnovel.lightapp.util;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

final class TabDeleteTask extends Thread{
	
	private final String userId;
	private final String tabIds;
	private final Handler handler;
	
	TabDeleteTask(String userId,String tabIds,Handler handler){
		super();
		this.userId = userId;
		this.tabIds = tabIds;
		this.handler = handler;
	}

	@Override
	public final void run() {
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("userid", userId);
		map.put("tabids", tabIds);
		String response = HttpUtil.post("http://apps.tabcloud.example/tab/delete", map);
		try {
			JSONObject r = new JSONObject(response);
			if(r.has("e")){
				String e = r.getString("e");
				if("1".equals(e)){
					Message msg = Message.obtain();
		    		msg.obj = "删除成功";
		    		msg.what = 4;
		    		handler.sendMessage(msg);
				}
			}else{
				Message msg = Message.obtain();
	    		msg.obj = "参数有误";
	    		msg.what = 4;
	    		handler.sendMessage(msg);
			}
		} catch (Exception e) {
			Message msg = Message.obtain();
    		msg.obj = "网络异常";
    		msg.what = 4;
    		handler.sendMessage(msg);
			e.printStackTrace();
		}
		
	}
}
