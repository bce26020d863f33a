/*
 * TitleBar attaches this click listener to its back area when it is constructed.
 */
package com.fentenix.fastpay.view;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	BackClickListener(TitleBar titlebar) {
	}

	@Override
	public final void onClick(View view) {
	}
}
