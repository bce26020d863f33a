package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import stubs.StubSettings;

/**
 * Stand-in for the WeChat SDK's API. Sending an auth request stands for the
 * WeChat app: its user authorises the test account of the stubs settings (wechat.code) and
 * WeChat returns to the app's wxapi.WXEntryActivity with the code, or with errCode -2
 * (cancelled) when there is none.
 */
public class IWXAPI {
	private final Context context;

	IWXAPI(Context context) {
		this.context = context;
	}

	public boolean registerApp(String appId) {
		return true;
	}

	public boolean sendReq(SendAuth.Req request) {
		String code = StubSettings.get("wechat.code");
		Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("errCode", code == null ? -2 : 0)
				.putExtra("code", code).putExtra("state", request.state);
		context.startActivity(intent);
		return true;
	}
}
