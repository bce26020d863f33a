package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Stand-in for DragSortListView: a ListView whose rows are dragged by
 * their handle to a new place; its controller follows the touch and reports the drop.
 */
public class DragSortListView extends ListView {

	/** a row dragged from one position to another */
	public interface DropListener {
		void drop(int from, int to);
	}

	DragSortController controller;
	boolean dragEnabled;
	DropListener dropListener;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFloatViewManager(DragSortController controller) {
		this.controller = controller;
	}

	public void setDragEnabled(boolean enabled) {
		dragEnabled = enabled;
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}
}
