/*
 * Marks the tapped view as the chosen amount and then shows the cash-out button, always in that
 * order.
 */
package com.solnovel.lightapp.ui.activities;

import android.view.View;

/**
 * 选中一个提现金额并显示提现按钮
 */
class OptionOneClickListener implements View.OnClickListener {
	private final CashActivity activity;

	OptionOneClickListener(CashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectOption(v);
		activity.showCashButton();
	}
}
