/*
 * Opens the task forward screen for a tapped row and passes that row's TaskItem as the "task"
 * extra. The adapter must return TaskItem objects for its rows, or the cast throws.
 */
package com.solnovel.lightapp.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solnovel.lightapp.model.items.TaskItem;

/**
 * 点击任务打开任务转发页
 */
final class TaskItemClickListener implements AdapterView.OnItemClickListener {
	private final MyTaskActivity activity;

	TaskItemClickListener(MyTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// A row with no item behind it returns null and opens nothing.
		if (item != null) {
			activity.startActivity(new Intent(activity, TaskForwardActivity.class).putExtra("task", (TaskItem) item));
		}
	}
}
