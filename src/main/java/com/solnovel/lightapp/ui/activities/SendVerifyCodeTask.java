/*
 * Requests an SMS code for phone with a blocking HTTP call and posts the parsed result to the
 * activity's handler.
 */
package com.solnovel.lightapp.ui.activities;

import com.solnovel.lightapp.util.HttpUtil;

/**
 * 发送短信验证码；成功后倒计时 60 秒
 */
final class SendVerifyCodeTask implements Runnable {
	private final BoundPhoneActivity activity;
	private final String phone;

	SendVerifyCodeTask(BoundPhoneActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void run() {
		int code = BoundPhoneActivity.parseResultCode(HttpUtil.get(activity.buildSendCodeUrl(phone)));
		// Result code 1 maps to what 1 and any other code to what 2; arg1 carries 60 in both
		// cases.
		activity.handler.obtainMessage(code == 1 ? 1 : 2, 60, 0).sendToTarget();
	}
}
