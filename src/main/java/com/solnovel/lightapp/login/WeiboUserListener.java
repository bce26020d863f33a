/*
 * Handles the UsersAPI reply for Weibo sign-in. A reply that parses into a User is passed,
 * serialized, to LoginLoadingActivity with channel "weibo", and the Weibo session is then logged
 * out. A reply that doesn't parse is shown raw in a toast, and an empty reply does nothing.
 */
package com.solnovel.lightapp.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.solnovel.lightapp.ui.activities.LoginLoadingActivity;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.User;

final class WeiboUserListener implements RequestListener {
	
	private WeiboLogin login;
	
	WeiboUserListener(WeiboLogin weiboLogin){
		this.login = weiboLogin;
	}

	public void onComplete(String response) {
		if (!TextUtils.isEmpty(response)) {
			User user = User.parse(response);
			if(user != null){
				Intent intent = new Intent(login.context,LoginLoadingActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("channel", "weibo");
				bundle.putSerializable("user", user);
				intent.putExtras(bundle);
				login.context.startActivity(intent);
				// Logout starts only after the intent has been sent.
				login.finishTask();
			}else{
				Toast.makeText(login.context, response, Toast.LENGTH_LONG).show();
			}
		}
	}

	public void onWeiboException(WeiboException e) {
		// The exception message is parsed as the API's error JSON and shown as text.
		ErrorInfo info = ErrorInfo.parse(e.getMessage());
		Toast.makeText(login.context, info.toString(), Toast.LENGTH_LONG).show();
	}
}
