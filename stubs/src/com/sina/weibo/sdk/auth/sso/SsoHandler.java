package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import stubs.StubSettings;

/**
 * Stand-in for the Weibo SDK's single sign-on: the user of the Weibo app authorises the test
 * account of the stubs settings (weibo.uid), or cancels when there is none.
 */
public class SsoHandler {

	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	public void authorize(final WeiboAuthListener listener) {
		final String uid = StubSettings.get("weibo.uid");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (uid == null) {
					listener.onCancel();
					return;
				}
				Bundle values = new Bundle();
				values.putString("uid", uid);
				values.putString("access_token", "weibo-" + uid);
				values.putString("expires_in", "86400");
				listener.onComplete(values);
			}
		});
	}

	/** the result of the Weibo app's screen; the stand-in answers in authorize */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
