/*
 * Adds nothing to OptionOneClickListener, so a tap behaves the same.
 */
package com.solnovel.lightapp.ui.activities;

/**
 * 选中一个提现金额并显示提现按钮
 */
final class OptionThreeClickListener extends OptionOneClickListener {
	OptionThreeClickListener(CashActivity activity) {
		super(activity);
	}
}
