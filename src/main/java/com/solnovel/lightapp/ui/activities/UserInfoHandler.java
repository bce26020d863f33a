/*
 * Handles the message carrying user JSON in obj. Non-empty JSON is saved and set as the
 * application's current user, and the activity finishes in every case, including null or empty
 * JSON.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Handler;
import android.os.Message;

import com.solnovel.lightapp.LightAppApplication;
import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.util.StringUtils;

/**
 * 取得的用户 JSON：保存，设为当前用户，关闭页面
 */
final class UserInfoHandler extends Handler {
	private final UserInfoActivity activity;

	UserInfoHandler(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// obj must be a String or null; any other type throws ClassCastException.
		String json = (String) msg.obj;
		if (!StringUtils.isEmpty(json)) {
			UserInfoActivity.saveUserInfo(activity, json);
			((LightAppApplication) activity.getApplication()).setUserInfo(new UserInfo(json));
		}
		activity.finish();
	}
}
