/*
 * Cancel button of the SSL warning dialog: it dismisses the dialog and cancels the
 * SslErrorHandler, which stops loading the page with the certificate problem.
 */
package com.solnovel.lightapp.ui.view;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslCancelListener implements DialogInterface.OnClickListener {

	private final SslErrorHandler handler;

	SslCancelListener(CustomWebViewClient client, SslErrorHandler handler) {
		this.handler = handler;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.handler.cancel();
	}
}
