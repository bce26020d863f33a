/*
 * OK-button handler for the HTTP auth dialog built in CustomWebViewClient. It reads the typed
 * username and password from the dialog's two fields and hands them, with host and realm, to the
 * client's activity through setHttpAuth. It then lets the pending request proceed with them.
 */
package com.solnovel.lightapp.ui.view;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

import com.solnovel.lightapp.R;

final class HttpAuthOkListener implements DialogInterface.OnClickListener {
	
	private CustomWebViewClient owner;
	
	private final HttpAuthHandler authHandler;
	private final View dialogView;
	private final String host;
	private final String realm;

	HttpAuthOkListener(CustomWebViewClient owner, final View dialogView,
			final String host, final String realm, HttpAuthHandler handler) {
		this.owner = owner;
		this.dialogView = dialogView;
		this.host = host;
		this.realm = realm;
		this.authHandler = handler;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// An empty field yields an empty string, not null, so proceed always gets both values.
		String username = ((EditText) this.dialogView.findViewById(R.id.username_edit))
				.getText().toString();
		String password = ((EditText) this.dialogView.findViewById(R.id.password_edit))
				.getText().toString();
		this.owner.activity.setHttpAuth(this.host, this.realm, username, password);
		this.authHandler.proceed(username, password);
	}
}
