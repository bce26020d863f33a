package com.tencent.c.a.g;

import android.content.Context;
import android.content.Intent;

import com.tencent.c.a.e.c_2;

import stubs.StubSettings;

/**
 * Stand-in for the WeChat SDK's API (obfuscated name). Sending an auth request stands for the
 * WeChat app: its user authorises the test account of the stubs settings (wechat.code) and
 * WeChat returns to the app's wxapi.WXEntryActivity with the code, or with errCode -2
 * (cancelled) when there is none.
 */
public class a_2 {
	private final Context context;

	a_2(Context context) {
		this.context = context;
	}

	/** registerApp */
	public boolean a(String appId) {
		return true;
	}

	/** sendReq */
	public boolean a(c_2 request) {
		String code = StubSettings.get("wechat.code");
		Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("errCode", code == null ? -2 : 0)
				.putExtra("code", code).putExtra("state", request.b);
		context.startActivity(intent);
		return true;
	}
}
