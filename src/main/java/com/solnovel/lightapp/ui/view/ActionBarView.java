/*
 * Title bar laid out in code. It has a white 18sp title centred in the bar and a right-aligned
 * text button that stays hidden until setRightText gives it text.
 */
package com.solnovel.lightapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovel.lightapp.R;

/**
 * 标题栏：居中的标题和右侧的按钮文字（id action_btn_back，设置文字后显示）
 */
public class ActionBarView extends RelativeLayout {
	private final TextView titleView;
	private final TextView rightView;

	public ActionBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		titleView = new TextView(context);
		titleView.setTextSize(18);
		titleView.setTextColor(getResources().getColor(R.color.white));
		LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		center.addRule(CENTER_IN_PARENT);
		addView(titleView, center);
		rightView = new TextView(context);
		// Gives the right-hand text the id action_btn_back, so findViewById with that id returns
		// this view.
		rightView.setId(R.id.action_btn_back);
		rightView.setTextColor(getResources().getColor(R.color.white));
		rightView.setGravity(Gravity.CENTER);
		// 24 pixels (not dp) of horizontal padding widen the tap area, and the view spans the full
		// bar height.
		rightView.setPadding(24, 0, 24, 0);
		rightView.setVisibility(View.GONE);
		LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		right.addRule(ALIGN_PARENT_RIGHT);
		addView(rightView, right);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * Any call, even one with empty text, makes the button visible.
	 */
	public void setRightText(String text) {
		rightView.setText(text);
		rightView.setVisibility(View.VISIBLE);
	}
}
