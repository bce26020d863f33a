/*
 * Runs the two-step Weixin login off the UI thread. It exchanges the authorization code for an
 * access token, then uses the token and openid to fetch the profile. The profile fields fill a
 * UserInfo that is handed to saveUserInfo. If either step fails, the task returns without saving
 * and without notifying the activity.
 */
package com.solnovel.lightapp.ui.activities;


import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.util.HttpUtil;
import com.solnovel.lightapp.util.Utils;

import org.json.JSONObject;

/**
 * 微信登录：用授权码换取 access_token，再取得微信用户资料，保存为用户
 */
final class WeixinLoginTask implements Runnable {
	private final LoginLoadingActivity activity;
	private final String code;

	WeixinLoginTask(LoginLoadingActivity activity, String code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public void run() {
		// The URL template's first two placeholders get empty strings and the third gets the code.
		JSONObject token = Utils.parseJsonObject(HttpUtil.get(String.format(activity.accessTokenUrl, "", "", code)));
		if (token == null || !token.has("access_token")) {
			return;
		}
		JSONObject profile = Utils.parseJsonObject(HttpUtil.get(String.format(activity.userInfoUrl,
				token.optString("access_token"), token.optString("openid"))));
		if (profile == null) {
			return;
		}
		UserInfo user = new UserInfo();
		// Falls back to the openid when the profile has no unionid.
		user.setUnionid(profile.optString("unionid", token.optString("openid")));
		user.setNickname(profile.optString("nickname"));
		user.setHeadimgurl(profile.optString("headimgurl"));
		user.setSex(profile.optString("sex"));
		user.setChannel("weixin");
		activity.saveUserInfo(user);
	}
}
