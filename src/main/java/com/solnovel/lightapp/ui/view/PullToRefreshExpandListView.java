/*
 * ExpandableListView with a RefreshHeader added as a non-selectable header row. Touches go to the
 * header first and are consumed while it is being pulled. The owner must forward onScroll so the
 * header knows when the list is at its top, and must call showMessage to end a refresh.
 */
package com.solnovel.lightapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 下拉刷新的可展开列表：一个表头行，拉下并松开后调用 refreshListener
 */
public class PullToRefreshExpandListView extends ExpandableListView {

	/** 下拉刷新的回调 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	public OnRefreshListener refreshListener;
	private final RefreshHeader header;

	public PullToRefreshExpandListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new RefreshHeader(context);
		addHeaderView(header.view, null, false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A pull only starts when the first visible row is the header, as recorded by onScroll.
		if (header.onTouch(event, header.firstVisible == 0, refreshListener)) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** 刷新结束，表头显示消息 */
	public void showMessage(String message) {
		header.done(message);
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		header.firstVisible = firstVisibleItem;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
