/*
 * Cancel-button handler for the HTTP auth dialog: it cancels the pending HttpAuthHandler, so the
 * request ends without credentials.
 */
package com.solnovel.lightapp.ui.view;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

final class HttpAuthCancelListener implements DialogInterface.OnClickListener {

	private final HttpAuthHandler handler;

	HttpAuthCancelListener(CustomWebViewClient client, HttpAuthHandler handler) {
		this.handler = handler;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.handler.cancel();
	}
}
