/*
 * Starts WeChat sign-in: each logon call creates a fresh API object for the given context,
 * registers the app, fills a SendAuth request and sends it. Nothing is kept between calls.
 */
package com.solnovel.lightapp.login;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/***
 * 微信登录：向微信发出授权请求，微信带着授权码回到 wxapi.WXEntryActivity
 *
 */
public final class LoginWX {
	private final Context context;

	public LoginWX(Context context) {
		this.context = context;
	}

	public void logon() {
		        IWXAPI api = WXAPIFactory.createWXAPI(context, "", true);
		        api.registerApp("");
		        SendAuth.Req request = new SendAuth.Req();
		        request.scope = "";
		        request.state = "";
		        request.transaction = "";
		        api.sendReq(request);
	}
}
