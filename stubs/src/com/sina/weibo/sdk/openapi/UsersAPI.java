package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.StubSettings;

/**
 * Stand-in for the Weibo open API users/show: the profile of the test account of the stubs
 * settings (weibo.uid, weibo.screen_name, weibo.gender, weibo.profile_image_url).
 */
public class UsersAPI {
	private final Oauth2AccessToken token;

	public UsersAPI(Context context, String appKey, Oauth2AccessToken token) {
		this.token = token;
	}

	public void show(final long uid, final RequestListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Here the token's expiry and the weibo.uid setting decide the answer, whereas the
				// real API asks the Weibo server.
				if (!token.isSessionValid() || !String.valueOf(uid).equals(StubSettings.get("weibo.uid"))) {
					listener.onWeiboException(new WeiboException("{\"error\":\"invalid token\",\"error_code\":21332}"));
					return;
				}
				try {
					JSONObject user = new JSONObject();
					user.put("id", String.valueOf(uid));
					user.put("screen_name", StubSettings.get("weibo.screen_name"));
					user.put("gender", StubSettings.get("weibo.gender"));
					user.put("profile_image_url", StubSettings.get("weibo.profile_image_url"));
					listener.onComplete(user.toString());
				} catch (JSONException e) {
					listener.onWeiboException(new WeiboException(e.getMessage()));
				}
			}
		});
	}
}
