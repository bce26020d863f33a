package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Stand-in for DragSortListView (obfuscated member names): a ListView whose rows are dragged by
 * their handle to a new place; its controller (a_2) follows the touch and reports the drop.
 */
public class DragSortListView extends ListView {

	/** DropListener: a row dragged from one position to another */
	public interface g {
		void a(int from, int to);
	}

	a_2 controller;
	boolean dragEnabled;
	g dropListener;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** setFloatViewManager */
	public void a(a_2 controller) {
		this.controller = controller;
	}

	/** setDragEnabled */
	public void a(boolean enabled) {
		dragEnabled = enabled;
	}

	/** setDropListener */
	public void a(g listener) {
		dropListener = listener;
	}
}
