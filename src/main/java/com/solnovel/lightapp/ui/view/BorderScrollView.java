/*
 * ScrollView that calls its listener on each downward scroll step that brings the bottom of its
 * first child into view.
 */
package com.solnovel.lightapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滚动到底部时通知监听器的 ScrollView
 */
public class BorderScrollView extends ScrollView {

	public interface BorderScrollListener {
		void onBottomReached();
	}

	private BorderScrollListener listener;

	public BorderScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBorderScrollListener(BorderScrollListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		View content = getChildAt(0);
		// Reacts only to downward moves (t > oldt) and compares the visible bottom edge with the
		// child's height. For example, t 900 plus a height of 600 reaches a child 1500 tall, while
		// scrolling up near the bottom calls nothing.
		if (listener != null && content != null && t > oldt && t + getHeight() >= content.getHeight()) {
			listener.onBottomReached();
		}
	}
}
