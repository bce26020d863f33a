/*
 * Acts only on messages whose obj is a UserInfo: it shows a success toast, sets RESULT_OK and
 * closes the loading screen. Any other message is ignored and the screen stays open.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solnovel.lightapp.model.items.UserInfo;

/**
 * 登录完成：提示并关闭登录中的页面
 */
final class LoginResultHandler extends Handler {
	private final LoginLoadingActivity activity;

	LoginResultHandler(LoginLoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof UserInfo) {
			Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
			activity.setResult(android.app.Activity.RESULT_OK);
			activity.finish();
		}
	}
}
