package com.mobeta.android.dslv;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for DragSortController: a drag starts when a row is pressed on its
 * drag handle and ends where the finger is lifted; the list's drop listener gets both rows.
 */
public class DragSortController implements View.OnTouchListener {
	private final DragSortListView list;
	private int dragHandleId;
	private boolean sortEnabled = true;
	private int dragFrom = -1;

	public DragSortController(DragSortListView list) {
		this.list = list;
	}

	public void setDragHandleId(int id) {
		dragHandleId = id;
	}

	/** rows are not removed by a click here */
	public void setClickRemoveId(int id) {
	}

	public void setRemoveEnabled(boolean enabled) {
	}

	public void setSortEnabled(boolean enabled) {
		sortEnabled = enabled;
	}

	/** 0 starts the drag on touch down */
	public void setDragInitMode(int mode) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragFrom = -1;
			int position = list.pointToPosition(x, y);
			if (!list.dragEnabled || !sortEnabled || position < 0) {
				return false;
			}
			View row = list.getChildAt(position - list.getFirstVisiblePosition());
			View handle = row == null ? null : row.findViewById(dragHandleId);
			Rect hit = new Rect();
			if (handle != null && handle.getGlobalVisibleRect(hit)) {
				int[] origin = new int[2];
				list.getLocationOnScreen(origin);
				if (hit.contains(origin[0] + x, origin[1] + y)) {
					dragFrom = position;
				}
			}
			return dragFrom >= 0;
		case MotionEvent.ACTION_MOVE:
			return dragFrom >= 0;
		case MotionEvent.ACTION_UP:
			if (dragFrom < 0) {
				return false;
			}
			int to = list.pointToPosition(x, y);
			if (to < 0) {
				to = y < 0 ? 0 : list.getCount() - 1;
			}
			if (list.dropListener != null) {
				list.dropListener.drop(dragFrom, to);
			}
			dragFrom = -1;
			return true;
		default:
			dragFrom = -1;
			return false;
		}
	}
}
