/*
 * Handles a successful QQ sign-in. It stores the response's openid on the shared QqLogin. If the
 * static QQAuth session is valid, it requests the user profile and routes the reply to
 * QqUserInfoListener; otherwise it shows a toast.
 */
package com.solnovel.lightapp.login;

import android.widget.Toast;

import com.solnovel.lightapp.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

final class QqLoginCallback extends QqLogin.BaseUiListener{
	
	private QqLogin login;
	
	QqLoginCallback(QqLogin login){
		// login.super() is the qualified superclass call an inner-class subclass needs, so the
		// inherited toasts use this QqLogin's context.
		login.super();
		this.login = login;
	}
	
	/***
	 * 登录成功的回调函数
	 */
	@Override
	protected void handleComplete(JSONObject values) {
		try {
			  // 保存此次登陆成功用户的openid
			  login.openId = values.getString("openid");
		} catch (JSONException e) {
			// A missing openid is only logged; the profile request still runs and openId keeps its
			// earlier value, null on a first login.
			e.printStackTrace();
		}
		if (QqLogin.qqAuth != null && QqLogin.qqAuth.isSessionValid()) {
			// 登录成功后获取用户资料
			QqUserInfoListener userInfoListener = new QqUserInfoListener(login);
			login.userInfo = new com.tencent.connect.UserInfo(login.context, QqLogin.qqAuth.getQQToken());
			login.userInfo.getUserInfo(userInfoListener);
		} else {
			Utils.showToast(login.context, "mQQAuth已过期", Toast.LENGTH_SHORT);
		}    
	}
}
