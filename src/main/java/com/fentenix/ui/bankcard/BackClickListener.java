package com.fentenix.ui.bankcard;

import android.view.View;

/**
 * Set on the title bar layout by TitleBar; the TitleBar argument is never stored.
 */
final class BackClickListener implements View.OnClickListener{
	
	BackClickListener(TitleBar outer) {
	}

	@Override
	public void onClick(View v) {
		// clicks on the title bar are ignored
	}

}
