/*
 * On click, flips a MyToggleButton's enabled state and reports the new value to its listener, if
 * one is set. Clicks change nothing while the button's checked field is true.
 */
package com.solnovel.lightapp.ui.view;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {

	private MyToggleButton toggleButton;
	
	ToggleClickListener(MyToggleButton toggleButton) {
		this.toggleButton = toggleButton;
	}
	
	public final void onClick(View v) {
		if (!toggleButton.checked) {
			toggleButton.setEnabledState(!toggleButton.enabled);
			if (toggleButton.listener != null) {
				toggleButton.listener.onToggle(toggleButton.enabled);
			}
		}
	}
}
