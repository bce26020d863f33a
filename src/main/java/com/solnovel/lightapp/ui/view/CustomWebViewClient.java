/*
 * Connects a WebViewActivity to WebView events. A finished page is reported to the activity, and a
 * host lookup error blanks the page and shows the activity's reload indicator. HTTP auth requests
 * and SSL errors open dialogs whose listener classes answer the pending handler. Requests to two
 * ad hosts get a bundled asset, and link navigation stays inside the WebView.
 */
package com.solnovel.lightapp.ui.view;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.ui.activities.WebViewActivity;
import com.solnovel.lightapp.util.DialogUtils;

import java.io.IOException;
import java.io.InputStream;

public final class CustomWebViewClient extends WebViewClient {
	WebViewActivity activity;
	
	public CustomWebViewClient(WebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}
	
	public final void onPageFinished(WebView view, String url) {
		CustomWebView webView = (CustomWebView) view;
		activity.onPageFinished(url);
		super.onPageFinished(view, url);
	}
	
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		CustomWebView webView = (CustomWebView) view;
		WebViewActivity.doNothing();
		super.onPageStarted(view, url, favicon);
	}
	
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// -2 is WebViewClient.ERROR_HOST_LOOKUP; the script empties the body so that whatever the
		// failed load rendered is cleared before the reload indicator shows.
		if (errorCode == -2) {
			view.loadUrl("javascript:document.body.innerHTML=\"\"");
			activity.showReloadIndicator();
		}
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
	
	public final void onReceivedHttpAuthRequest(WebView view,
			HttpAuthHandler handler, final String host, final String realm) {
		String username, password;
		String[] authInfo;
		// Stored credentials are looked up only when the handler allows reuse, and a result counts
		// only if it is exactly a username and password pair.
		if (handler.useHttpAuthUsernamePassword() && view != null) {
			authInfo = view.getHttpAuthUsernamePassword(host, realm);
			if (authInfo != null && authInfo.length == 2) {
				username = authInfo[0];
				password = authInfo[1];
			} else {
				username = null;
				password = null;
			}
		} else {
			username = null;
			password = null;
		}
		// With both values saved, the request proceeds with no dialog.
		if (username != null && password != null) {
			handler.proceed(username, password);
			return;
		}
		LayoutInflater factory = LayoutInflater.from(activity);
		final View dialogView = factory.inflate(R.layout.diag_http_auth, null);
		// By this point at most one of the two values is non-null, so only a value that was found
		// gets prefilled.
		if (username != null) {
			((EditText) dialogView.findViewById(R.id.username_edit)).setText(username);
		}
		if (password != null) {
			((EditText) dialogView.findViewById(R.id.password_edit)).setText(password);
		}
		// The title formats host and realm into the resource string. OK stores the credentials and
		// proceeds, while the Cancel button and a cancel by back press both cancel the handler.
		AlertDialog alert = new AlertDialog.Builder(activity).setTitle(
				String.format(activity.getString(R.string.http_auth_title), host, realm))
				.setIcon(android.R.drawable.ic_dialog_alert).setView(dialogView)
				.setPositiveButton(R.string.btn_sure, 
						new HttpAuthOkListener(this, dialogView, host, realm, handler))
				.setNegativeButton(R.string.btn_cancel, 
						new HttpAuthCancelListener(this, handler))
				.setOnCancelListener(new HttpAuthDismissListener(this, handler)).create();
		// Opens the soft keyboard with the dialog and focuses the username field once the dialog
		// is shown.
		alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		alert.show();
		dialogView.findViewById(R.id.username_edit).requestFocus();
	}

	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// The message holds a header, then one " - " line for each of the four checked error kinds
		// present in the SslError.
		StringBuilder errorString = new StringBuilder();
		errorString.append(view.getResources().getString(R.string.ssl_warnings_header));
		errorString.append("\n\n");
		if (error.hasError(SslError.SSL_UNTRUSTED)) {
			errorString.append(" - ");
			errorString.append(view.getResources().getString(R.string.ssl_warnings_untrusted));
			errorString.append("\n");
		}
		if (error.hasError(SslError.SSL_IDMISMATCH)) {
			errorString.append(" - ");
			errorString.append(view.getResources().getString(R.string.ssl_warnings_id_mismatch));
			errorString.append("\n");
		}
		if (error.hasError(SslError.SSL_EXPIRED)) {
			errorString.append(" - ");
			errorString.append(view.getResources().getString(R.string.ssl_warnings_expired));
			errorString.append("\n");
		}
		if (error.hasError(SslError.SSL_NOTYETVALID)) {
			errorString.append(" - ");
			errorString.append(view.getResources().getString(R.string.ssl_warnings_not_yet_valid));
			errorString.append("\n");
		}
		// The proceed and cancel listeners each answer the SslErrorHandler, either letting the
		// load continue or stopping it.
		DialogUtils.showDialog(view.getContext(), android.R.drawable.ic_dialog_info,
				view.getResources().getString(R.string.ssl_warnings_title),
				errorString.toString(), 
				new SslProceedListener(this, handler), 
				new SslCancelListener(this, handler));
	}
	
	public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		// ad resources are answered with a local asset instead
		if (url.contains("cpro.baidustatic.com") || url.contains("static.adwo.com")) {
			try {
				// The asset stream is returned as a text/xml utf-8 response; if opening it fails,
				// the request falls through to the default handling.
				InputStream ins = activity.getResources().getAssets().open("ShareSDK.xml");
				WebResourceResponse resp = new WebResourceResponse("text/xml", "utf-8", ins);
				return resp;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return super.shouldInterceptRequest(view, url);
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets the WebView load the URL itself instead of passing it to another
		// app.
		super.onLoadResource(view, url);
		return false;
	}
}
