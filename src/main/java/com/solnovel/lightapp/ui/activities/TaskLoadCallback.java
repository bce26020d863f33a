/*
 * Turns the result of a task list request into one Message for the activity's handler. The what
 * field holds the parsed task count or -1, arg1 holds the refreshType given at construction, and
 * obj holds the list.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Message;

import com.solnovel.lightapp.RequestHelper.ResultCallback;
import com.solnovel.lightapp.model.items.TaskItem;

import java.util.List;

/**
 * 任务列表的请求结果交给 TaskHandler：what 为任务数（失败为 -1），arg1 为加载方式
 */
final class TaskLoadCallback implements ResultCallback {
	private final MyTaskActivity activity;
	private final int refreshType;

	TaskLoadCallback(MyTaskActivity activity, int refreshType) {
		this.activity = activity;
		this.refreshType = refreshType;
	}

	@Override
	public void back(String result, int id) {
		List<TaskItem> tasks = MyTaskActivity.parseTasks(result);
		// what is -1 only when parseTasks returns null, so an empty list (what 0) stays distinct
		// from a failed parse; three tasks give what 3.
		Message msg = Message.obtain(activity.handler, tasks == null ? -1 : tasks.size(), refreshType, 0, tasks);
		msg.sendToTarget();
	}

	@Override
	public void onError(int id) {
		// A request error sends the same -1 code as a failed parse, with no obj.
		Message.obtain(activity.handler, -1, refreshType, 0).sendToTarget();
	}
}
