/*
 * Sends one favorite add or delete request to the collect service on its own thread and maps the
 * returned status code to a message.
 */
package com.solnovel.lightapp.util;


import com.solnovel.lightapp.model.items.ResponseInfo;

/**
 * 收藏
 * 
 */
final class FavoriteSyncThread extends Thread 
{
	private final String action;
	private final String userId;
	private final String itemId;
	
	FavoriteSyncThread(String action, String userId, String itemId) {
		this.action = action;
		this.userId = userId;
		this.itemId = itemId;
	}
	
	@Override
	public final void run() 
	{
		final String str = HttpUtil.get(String.format("http://apps.collect-service.example/collect/%1$s?userid=%2$s&id=%3$s",
				action, userId, itemId));
		final int status = Utils.parseStatus(str);
		String message = "操作成功";
		// Status 1 is success. Codes 0, -1, -2 and -3 mean network fault, parameter error, unknown
		// app and unknown user. Any other code keeps the success text, while info still reports
		// failure.
		switch (status) 
		{
		case 1:
			message = "操作成功";
			break;
		case 0:
			message = "网络有故障";
			break;
		case -1:
			message = "参数错误";
			break;
		case -2:
			message = "无此应用";
			break;
		case -3:
			message = "无此用户";
			break;
		}
		final ResponseInfo info = new ResponseInfo(status == 1, message);
		new StringBuilder(String.valueOf(action)).append(info.getMessage());
	}
}
