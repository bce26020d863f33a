/*
 * Opens MyTaskActivity on each tap and passes no extras.
 */
package com.solnovel.lightapp.ui.activities;

import android.content.Intent;
import android.view.View;

/**
 * 收入明细：打开任务页（余额、今日收入和任务）
 */
final class PurseDetailClickListener implements View.OnClickListener {
	private final MyPurseActivity activity;

	PurseDetailClickListener(MyPurseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MyTaskActivity.class));
	}
}
