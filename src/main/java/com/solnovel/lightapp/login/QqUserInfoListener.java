/*
 * Takes the QQ profile reply and passes it to LoginLoadingActivity as a JSON string, together with
 * the saved openid and the channel "qq". It then logs out of the QQ SDK session; errors and
 * cancellation do nothing.
 */
package com.solnovel.lightapp.login;

import android.content.Intent;
import android.os.Bundle;

import com.solnovel.lightapp.ui.activities.LoginLoadingActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

final class QqUserInfoListener implements IUiListener {
	
	private QqLogin login;
	
	QqUserInfoListener(QqLogin login){
		this.login = login;
	}
	
	@Override
	public void onComplete(Object response) {
		Intent intent = new Intent(login.context,LoginLoadingActivity.class);
		String userJsonStr = ((JSONObject) response).toString();
		Bundle bundle = new Bundle();
		bundle.putString("qqJsonStr", userJsonStr);
		// openId was set by QqLoginCallback before the profile request started.
		bundle.putString("openid", login.openId);
		bundle.putString("channel", "qq");
		intent.putExtras(bundle);
		login.context.startActivity(intent);
		// Logout comes after startActivity, once the data is already in the intent.
		login.finishTask();
	}
	@Override
	public void onError(UiError e) {
		
	}

	@Override
	public void onCancel() {
		
	}
}
