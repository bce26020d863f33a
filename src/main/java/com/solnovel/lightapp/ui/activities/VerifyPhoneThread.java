/*
 * Background thread that requests the bind-phone URL for the given phone and code. When the result
 * code is 1, it stores the phone in the activity's user info and persists that info as JSON before
 * signalling the handler.
 */
package com.solnovel.lightapp.ui.activities;

import com.solnovel.lightapp.util.HttpUtil;
import com.solnovel.lightapp.util.PrefsUtil;

/**
 * 提交手机号和验证码；绑定成功后保存用户的手机号
 */
final class VerifyPhoneThread extends Thread {
	private final BoundPhoneActivity activity;
	private final String phone;
	private final String code;

	VerifyPhoneThread(BoundPhoneActivity activity, String phone, String code) {
		this.activity = activity;
		this.phone = phone;
		this.code = code;
	}

	@Override
	public void run() {
		// Any result code other than 1 sends message 4; success sends 3.
		if (BoundPhoneActivity.parseResultCode(HttpUtil.get(activity.buildBindPhoneUrl(phone, code))) == 1) {
			activity.userInfo.setPhone(phone);
			// The save happens before message 3, so the handler already sees the stored phone.
			PrefsUtil.putString(activity, "LightAppUserInfo", activity.userInfo.toJson());
			activity.handler.sendEmptyMessage(3);
		} else {
			activity.handler.sendEmptyMessage(4);
		}
	}
}
