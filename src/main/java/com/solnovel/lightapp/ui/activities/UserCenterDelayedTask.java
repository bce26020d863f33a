/*
 * Runs a short while after the user center opens. If the activity is not finishing and the
 * application already holds user info, it replays the RESULT_OK path of onActivityResult to show
 * that user.
 */
package com.solnovel.lightapp.ui.activities;

/**
 * 打开后稍等片刻，若后台登录已完成则显示登录的用户
 */
final class UserCenterDelayedTask implements Runnable {
	private final UserCenterActivity activity;

	UserCenterDelayedTask(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing() && activity.application.getUserInfo() != null) {
			activity.onActivityResult(0, android.app.Activity.RESULT_OK, null);
		}
	}
}
