/*
 * Receives the provider's authorization result. Only when errCode is 0 and a code is present does
 * it open LoginLoadingActivity with channel "weixin" and that code. It finishes itself in every
 * case.
 */
package com.solnovel.lightapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solnovel.lightapp.ui.activities.LoginLoadingActivity;

/**
 * 微信授权的回调：同意授权时带着授权码进入登录，取消时直接关闭
 */
public class WXEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String code = getIntent().getStringExtra("code");
		// A missing errCode reads as -1, so an absent extra counts as a failed or cancelled
		// authorization.
		if (getIntent().getIntExtra("errCode", -1) == 0 && code != null) {
			startActivity(new Intent(this, LoginLoadingActivity.class).putExtra("channel", "weixin").putExtra("code", code));
		}
		finish();
	}
}
