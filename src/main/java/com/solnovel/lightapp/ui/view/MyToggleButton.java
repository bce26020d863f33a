/*
 * Image button with an enabled (open/close) flag and a checked flag that overrides it. updateImage
 * shows the disable image whenever checked is set, and otherwise shows open or close according to
 * enabled. Clicks go to ToggleClickListener.
 */
package com.solnovel.lightapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solnovel.lightapp.R;

/**
 * 开关按钮：点击切换开/关；checked（锁定）时不能切换，显示为不可用
 */
public class MyToggleButton extends ImageView {

	public interface OnToggleListener {
		void onToggle(boolean on);
	}

	/**
	 * These are package-visible for ToggleClickListener, which is given this button.
	 */
	boolean enabled;
	boolean checked;
	OnToggleListener listener;

	public MyToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new ToggleClickListener(this));
		updateImage();
	}

	public void setEnabledState(boolean enabled) {
		this.enabled = enabled;
		updateImage();
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		updateImage();
	}

	public void setListener(OnToggleListener listener) {
		this.listener = listener;
	}

	private void updateImage() {
		setImageResource(checked ? R.drawable.toggle_button_disable
				: enabled ? R.drawable.toggle_button_open : R.drawable.toggle_button_close);
	}
}
