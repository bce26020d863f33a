/*
 * Checkable TextView for tabs. setChecked switches the text colour between main_color and tab_text
 * and refreshes the drawable state, which then includes state_checked so selector drawables follow
 * the checked flag.
 */
package com.solnovel.lightapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

import com.solnovel.lightapp.R;

/**
 * 图标加文字的页签，选中时换成选中的图标和颜色（drawableTop 用 state_checked 的 selector）
 */
public class IconWithTextView extends TextView implements Checkable {
	private static final int[] CHECKED = { android.R.attr.state_checked };
	private boolean checked;

	public IconWithTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextColor(getResources().getColor(R.color.tab_text));
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		setTextColor(getResources().getColor(checked ? R.color.main_color : R.color.tab_text));
		refreshDrawableState();
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Requests one extra slot so state_checked can be merged in without overflowing the state
		// array.
		int[] state = super.onCreateDrawableState(extraSpace + 1);
		if (checked) {
			mergeDrawableStates(state, CHECKED);
		}
		return state;
	}
}
