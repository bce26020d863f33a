/*
 * Applies one task-list load result to MyTaskActivity: it merges the tasks, sets the list tag and
 * footer text, and hides the footer spinner.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solnovel.lightapp.R;

import java.util.Date;

/**
 * 合并任务列表并更新列表尾：1 还有更多，3 已全部加载，4 没有任务
 */
final class TaskHandler extends Handler {
	private final MyTaskActivity activity;

	TaskHandler(MyTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A non-negative what is the number of tasks received. A full page of 15 or more sets tag
		// 1 (more to load), while 7 sets tag 3 (no more). A negative what is a failure and also
		// sets tag 1.
		if (msg.what >= 0) {
			MyTaskActivity.mergeTasks(activity, msg.obj, msg.what, msg.arg1);
			activity.adapter.notifyDataSetChanged();
			activity.taskList.setTag(msg.what < 15 ? 3 : 1);
			activity.footerText.setText(msg.what < 15 ? R.string.tip_no_more_data : R.string.loading_more);
		} else {
			activity.taskList.setTag(1);
			activity.footerText.setText(R.string.load_fail);
		}
		// An empty adapter overrides both cases with tag 4; for example, what 0 on a first load
		// ends here.
		if (activity.adapter.getCount() == 0) {
			activity.taskList.setTag(4);
			activity.footerText.setText(R.string.tip_empty);
		}
		activity.footerProgress.setVisibility(View.GONE);
		// arg1 2 shows the last-refresh time, even after a failure.
		if (msg.arg1 == 2) {
			activity.taskList.showMessage(activity.getString(R.string.label_last_refresh) + new Date().toLocaleString());
		}
	}
}
