/*
 * Pull-to-refresh state for the header row shared by both list classes. A down event at the top
 * records the start point, moves stretch the top padding and switch the hint text at 60dp, and a
 * release past that point marks refreshing and calls the listener. While refreshing, no new pull
 * can start until done is called.
 */
package com.solnovel.lightapp.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.solnovel.lightapp.R;

/**
 * 下拉刷新列表的表头：跟随手指拉下，超过阈值松开即刷新
 */
final class RefreshHeader {
	final TextView view;
	int firstVisible;
	private final int threshold;
	private final int basePadding;
	/**
	 * -1 means no pull is in progress.
	 */
	private float startY = -1;
	private boolean ready;
	private boolean refreshing;

	RefreshHeader(Context context) {
		view = new TextView(context);
		float density = context.getResources().getDisplayMetrics().density;
		threshold = (int) (60 * density);
		basePadding = (int) (8 * density);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, basePadding, 0, basePadding);
		view.setText(R.string.ptr_pull);
	}

	/** true when the event moves the header */
	boolean onTouch(MotionEvent event, boolean atTop, PullToRefreshExpandListView.OnRefreshListener listener) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull starts only at the top and not during a refresh; otherwise startY stays -1
			// and later moves are ignored.
			startY = atTop && !refreshing ? event.getY() : -1;
			return false;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - startY;
			if (startY < 0 || dy <= 0) {
				return false;
			}
			ready = dy >= threshold;
			view.setText(ready ? R.string.ptr_release : R.string.ptr_pull);
			// Padding grows by half the finger distance. For example, a 120px drag at density 2
			// (threshold 120) adds 60px and shows the release text.
			view.setPadding(0, basePadding + (int) dy / 2, 0, basePadding);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Reports whether the header was stretched, so the list consumes the release instead
			// of treating it as a tap.
			boolean pulled = startY >= 0 && view.getPaddingTop() > basePadding;
			view.setPadding(0, basePadding, 0, basePadding);
			startY = -1;
			// ready comes from the last move; a pull with no listener just snaps back.
			if (ready && listener != null) {
				refreshing = true;
				view.setText(R.string.ptr_refreshing);
				listener.onRefresh();
			}
			ready = false;
			return pulled;
		default:
			return false;
		}
	}

	void done(String message) {
		refreshing = false;
		view.setText(message);
	}
}
