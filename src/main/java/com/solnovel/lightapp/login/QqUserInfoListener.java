package com.solnovel.lightapp.login;

import android.content.Intent;
import android.os.Bundle;

import com.solnovel.lightapp.ui.activities.LoginLoadingActivity;

import org.json.JSONObject;

final class QqUserInfoListener implements com.tencent.tauth.b_2 {
	
	private QqLogin login;
	
	QqUserInfoListener(QqLogin login){
		this.login = login;
	}
	
	@Override
	public void a(Object response) {
		Intent intent = new Intent(login.context,LoginLoadingActivity.class);
		String userJsonStr = ((JSONObject) response).toString();
		Bundle bundle = new Bundle();
		bundle.putString("qqJsonStr", userJsonStr);
		bundle.putString("openid", login.openId);
		bundle.putString("channel", "qq");
		intent.putExtras(bundle);
		login.context.startActivity(intent);
		login.finishTask();
	}
	@Override
	public void a(com.tencent.tauth.d e) {
		
	}

	@Override
	public void a() {
		
	}
}
