/*
 * Proceed button of the SSL warning dialog: it dismisses the dialog and tells the SslErrorHandler
 * to keep loading despite the reported certificate errors.
 */
package com.solnovel.lightapp.ui.view;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslProceedListener implements DialogInterface.OnClickListener {

	private final SslErrorHandler handler;

	SslProceedListener(CustomWebViewClient client, SslErrorHandler handler) {
		this.handler = handler;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.handler.proceed();
	}
}
