/*
 * Fetches user JSON for activity.authCode in one blocking call, stores it in activity.userInfoJson
 * and sends the same text to messageHandler; authCode must be set before this runs.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Message;

import com.solnovel.lightapp.util.HttpUtil;

/**
 * 用 OAuth 授权码换取用户 JSON
 */
final class LoginCodeTask implements Runnable {
	private final UserInfoActivity activity;

	LoginCodeTask(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.userInfoJson = HttpUtil.get("http://apps.server.example/user/oauth?code=" + activity.authCode);
		Message msg = new Message();
		msg.obj = activity.userInfoJson;
		activity.messageHandler.sendMessage(msg);
	}
}
