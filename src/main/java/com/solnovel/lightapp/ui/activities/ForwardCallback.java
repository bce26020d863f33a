/*
 * Turns the forward-report reply into a message for ForwardResultHandler: what is the JSON field e
 * and obj is msg. For example {"e":1,"msg":"ok"} gives what 1 and obj "ok", and a reply that does
 * not parse gives what 0 and a null obj.
 */
package com.solnovel.lightapp.ui.activities;


import com.solnovel.lightapp.RequestHelper;
import com.solnovel.lightapp.util.Utils;

import org.json.JSONObject;

/**
 * 转发上报的结果（e 为 1 时成功，msg 为提示）交给 ForwardResultHandler
 */
final class ForwardCallback implements RequestHelper.ResultCallback {
	private final TaskForwardActivity activity;

	ForwardCallback(TaskForwardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void back(String result, int id) {
		JSONObject json = Utils.parseJsonObject(result);
		activity.resultHandler.obtainMessage(json == null ? 0 : json.optInt("e"), json == null ? null : json.optString("msg")).sendToTarget();
	}

	@Override
	public void onError(int id) {
		// A failed request reports what 0 with no text, which the handler treats as not forwarded.
		activity.resultHandler.obtainMessage(0).sendToTarget();
	}
}
