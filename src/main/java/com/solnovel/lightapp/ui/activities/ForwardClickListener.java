/*
 * Passes each tap to the static TaskForwardActivity.shareTask, together with the owning activity.
 */
package com.solnovel.lightapp.ui.activities;

import android.view.View;

/**
 * 转发按钮：分享任务
 */
final class ForwardClickListener implements View.OnClickListener {
	private final TaskForwardActivity activity;

	ForwardClickListener(TaskForwardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TaskForwardActivity.shareTask(activity);
	}
}
