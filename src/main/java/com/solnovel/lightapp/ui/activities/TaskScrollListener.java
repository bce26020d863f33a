/*
 * Forwards scroll events to the task list's pull header and loads the next page once the footer
 * row becomes the last visible row. The list's tag serves as a load-state flag shared with other
 * code. Only tag 1 allows a load, and this listener sets the tag to 2 before calling loadTasks, so
 * later scroll-state changes don't start a second request.
 */
package com.solnovel.lightapp.ui.activities;

import android.view.View;
import android.widget.AbsListView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.util.StringUtils;

/**
 * 滚动到列表尾时加载下一页（从最后一个任务 id 之后）
 */
final class TaskScrollListener implements AbsListView.OnScrollListener {
	private final MyTaskActivity activity;

	TaskScrollListener(MyTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.taskList.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.taskList.onScrollStateChanged(view, scrollState);
		// Skips when no tasks are loaded, since there is no last id to page from. It also skips
		// when the tag isn't 1, and toInt reads a missing or non-numeric tag as 0. The last skip
		// case is when the footer isn't the last visible row.
		if (activity.tasks.isEmpty() || StringUtils.toInt(activity.taskList.getTag()) != 1
				|| view.getPositionForView(activity.footerView) != view.getLastVisiblePosition()) {
			return;
		}
		activity.taskList.setTag(2);
		activity.footerText.setText(R.string.loading_more);
		activity.footerProgress.setVisibility(View.VISIBLE);
		// Pages from the last task's id, so a list ending at taskId "42" calls loadTasks(42, 3).
		activity.loadTasks(StringUtils.toInt(activity.tasks.get(activity.tasks.size() - 1).taskId), 3);
	}
}
