/*
 * Routes a tap by account state: with no signed-in user it opens login, and for a user without a
 * phone it opens BoundPhoneActivity.
 */
package com.solnovel.lightapp.ui.activities;

import android.content.Intent;
import android.view.View;

import com.solnovel.lightapp.LightAppApplication;
import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.Utils;

/**
 * 未绑定手机时打开绑定手机页；未登录时打开登录页
 */
final class PurseBindClickListener implements View.OnClickListener {
	private final MyPurseActivity activity;

	PurseBindClickListener(MyPurseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The user is read fresh from the application on every tap.
		UserInfo user = ((LightAppApplication) activity.getApplication()).getUserInfo();
		if (user == null) {
			Utils.openLogin(activity, "", 0);
		} else if (StringUtils.isEmpty(user.getPhone())) {
			activity.startActivity(new Intent(activity, BoundPhoneActivity.class));
		}
	}
}
