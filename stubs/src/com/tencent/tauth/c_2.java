package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.a.i;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.StubSettings;

/**
 * Stand-in for the QQ Connect SDK entry (obfuscated name): login with the test account of the
 * stubs settings (qq.openid), or a cancel when there is none; logout.
 */
public class c_2 {

	/** the instance for an app id */
	public static c_2 a(String appId, Context context) {
		return new c_2();
	}

	/** login */
	public void a(Activity activity, String scope, final b_2 listener) {
		final String openid = StubSettings.get("qq.openid");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (openid == null) {
					listener.a();
					return;
				}
				i.token = "qq-" + openid;
				try {
					listener.a(new JSONObject().put("openid", openid).put("access_token", i.token).put("expires_in", 7776000));
				} catch (JSONException e) {
					listener.a(new d(-1, e.getMessage()));
				}
			}
		});
	}

	/** logout */
	public void a() {
		i.token = null;
	}
}
