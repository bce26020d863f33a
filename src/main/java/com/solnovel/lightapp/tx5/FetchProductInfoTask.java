/*
 * Fetches inside run and hands the JSON back through the activity's productHandler, so the
 * response is handled on that handler's thread.
 */
package com.solnovel.lightapp.tx5;

import android.os.Message;

import com.solnovel.lightapp.util.HttpUtil;

/**
 * 按 id 取得应用的完整信息，结果交给 productHandler（what 0）
 */
final class FetchProductInfoTask implements Runnable {
	private final TencentWebViewActivity activity;
	private final String uniqueId;

	FetchProductInfoTask(TencentWebViewActivity activity, String uniqueId) {
		this.activity = activity;
		this.uniqueId = uniqueId;
	}

	@Override
	public void run() {
		String json = HttpUtil.get("http://apps.vendor.example/getsomedata/index?nopaging=1&ids=" + uniqueId);
		// A null response sends no message, so the handler never hears of a failed fetch.
		if (json != null) {
			Message message = Message.obtain(activity.productHandler, 0, json);
			message.sendToTarget();
		}
	}
}
