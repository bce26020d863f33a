package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQAuth;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.StubSettings;

/**
 * Stand-in for the QQ Connect SDK entry: login with the test account of the
 * stubs settings (qq.openid), or a cancel when there is none; logout.
 */
public class Tencent {

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void login(Activity activity, String scope, final IUiListener listener) {
		// Unlike the real SDK, no login screen opens; the result comes from settings.
		final String openid = StubSettings.get("qq.openid");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (openid == null) {
					listener.onCancel();
					return;
				}
				QQAuth.token = "qq-" + openid;
				try {
					listener.onComplete(new JSONObject().put("openid", openid).put("access_token", QQAuth.token).put("expires_in", 7776000));
				} catch (JSONException e) {
					listener.onError(new UiError(-1, e.getMessage()));
				}
			}
		});
	}

	public void logout(Context context) {
		QQAuth.token = null;
	}
}
