/*
 * Takes the result of a login and stores the user. A "userinfo" string extra is passed to
 * UserInfoHandler as a Message. Otherwise, if there are extras, the "code" value is kept as
 * authCode and LoginCodeTask runs on a new thread. With no extras the activity finishes. doLogout
 * empties the stored user and returns to login.
 */
package com.solnovel.lightapp.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.util.PrefsUtil;
import com.solnovel.lightapp.util.StringUtils;

public class UserInfoActivity extends Activity {

	String authCode;
	String state;
	String userInfoJson;
	String token;
	String userName;
	
	Handler messageHandler = new UserInfoHandler(this);

	// 保存非空的用户信息
	static void saveUserInfo(UserInfoActivity activity, String userInfo) {
		// Empty input is skipped, so this method never erases a stored user; doLogout is what
		// clears it.
		if (!StringUtils.isEmpty(userInfo)) {
			PrefsUtil.putString(activity, "LightAppUserInfo", userInfo);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		if (getIntent().getStringExtra("userinfo") != null) {
			Message msg = new Message();
			msg.obj = getIntent().getStringExtra("userinfo");
			messageHandler.sendMessage(msg);
		} else if (getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			authCode = bundle.getString("code");
			bundle.getString("state");

			// 在子线程中执行
			new Thread(new LoginCodeTask(this)).start();
		} else {
			finish();
		}
	}

	public void doLogout(View view) {
		PrefsUtil.putString(this, "LightAppUserInfo", "");
		Intent main = new Intent(this, LoginActivity.class);
		startActivity(main);
		finish();
	}
}
