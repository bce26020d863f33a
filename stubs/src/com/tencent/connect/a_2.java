package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.b_2;
import com.tencent.tauth.d;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.StubSettings;

/**
 * Stand-in for the QQ Connect SDK's user-info API (obfuscated name): the profile of the test
 * account of the stubs settings (qq.nickname, qq.figureurl, qq.gender).
 */
public class a_2 {
	private final String token;

	public a_2(Context context, String token) {
		this.token = token;
	}

	/** getUserInfo */
	public void a(final b_2 listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (token == null || !token.equals("qq-" + StubSettings.get("qq.openid"))) {
					listener.a(new d(100030, "token invalid"));
					return;
				}
				try {
					listener.a(new JSONObject().put("ret", 0).put("nickname", StubSettings.get("qq.nickname"))
							.put("figureurl_qq_2", StubSettings.get("qq.figureurl")).put("gender", StubSettings.get("qq.gender")));
				} catch (JSONException e) {
					listener.a(new d(-1, e.getMessage()));
				}
			}
		});
	}
}
