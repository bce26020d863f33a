/*
 * Click handler for CardNumberView's clear icon: it empties the card number field and hides the
 * icon again while keeping its layout space.
 */
package com.fentenix.fastpay.view;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
	private CardNumberView owner;

	ClearClickListener(CardNumberView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.cardNumberEdit.setText("");
		owner.clearButton.setVisibility(View.INVISIBLE);
	}
}
