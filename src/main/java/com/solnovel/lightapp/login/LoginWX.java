package com.solnovel.lightapp.login;

import android.content.Context;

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
		        com.tencent.c.a.g.a_2 api = com.tencent.c.a.g.c_2.a(context, "", true);
		        api.a("");
		        com.tencent.c.a.e.c_2 request = new com.tencent.c.a.e.c_2();
		        request.a = "";
		        request.b = "";
		        request.c = "";
		        api.a(request);
	}
}
