/*
 * Runs when the HTTP auth dialog is cancelled, for example by back press, and cancels the pending
 * HttpAuthHandler just as the Cancel button does.
 */
package com.solnovel.lightapp.ui.view;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

final class HttpAuthDismissListener implements DialogInterface.OnCancelListener {

	private final HttpAuthHandler handler;

	HttpAuthDismissListener(CustomWebViewClient client, HttpAuthHandler handler) {
		this.handler = handler;
	}

	public final void onCancel(DialogInterface dialog) {
		this.handler.cancel();
	}
}
