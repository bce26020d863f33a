package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.StubSettings;

/**
 * Stand-in for the QQ Connect SDK's user-info API: the profile of the test
 * account of the stubs settings (qq.nickname, qq.figureurl, qq.gender).
 */
public class UserInfo {
	private final String token;

	public UserInfo(Context context, String token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// A token passes here only when it is "qq-" plus the qq.openid setting, whereas
				// the real SDK asks the QQ server.
				if (token == null || !token.equals("qq-" + StubSettings.get("qq.openid"))) {
					listener.onError(new UiError(100030, "token invalid"));
					return;
				}
				try {
					listener.onComplete(new JSONObject().put("ret", 0).put("nickname", StubSettings.get("qq.nickname"))
							.put("figureurl_qq_2", StubSettings.get("qq.figureurl")).put("gender", StubSettings.get("qq.gender")));
				} catch (JSONException e) {
					listener.onError(new UiError(-1, e.getMessage()));
				}
			}
		});
	}
}
