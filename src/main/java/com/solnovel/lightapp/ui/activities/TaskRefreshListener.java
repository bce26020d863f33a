/*
 * Handles pull-to-refresh by calling loadTasks with start 0 and type 2, where TaskScrollListener
 * passes the last task id and type 3.
 */
package com.solnovel.lightapp.ui.activities;

import com.solnovel.lightapp.ui.view.PullToRefreshExpandListView;

/**
 * 下拉刷新：重新加载第一页
 */
final class TaskRefreshListener implements PullToRefreshExpandListView.OnRefreshListener {
	private final MyTaskActivity activity;

	TaskRefreshListener(MyTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadTasks(0, 2);
	}
}
