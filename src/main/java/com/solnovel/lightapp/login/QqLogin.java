/*
 * Drives QQ sign-in: login() gives the Tencent SDK a QqLoginCallback, which stores the openid and
 * requests the profile, and QqUserInfoListener then opens the loading screen and calls
 * finishTask() to log the SDK session out. This object holds the state those listeners share: the
 * context, openId and the UserInfo request. qqAuth is static so the callback can check the
 * session, and each new QqLogin replaces it.
 */
package com.solnovel.lightapp.login;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.solnovel.lightapp.util.Utils;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public final class QqLogin {
	
    private Tencent tencent;
    Context context;
    String openId;
    static QQAuth qqAuth;
    com.tencent.connect.UserInfo userInfo;
    
	public QqLogin( Context context ) 
     {
		 qqAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", context);
		 tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
		 this.context = context;
	}
    
    /***
     * 登录的接口
     */
    public void login(){
       	QqLoginCallback qqLoginCallback = new QqLoginCallback(this);
        // The cast needs the constructor's context to be an Activity.
        tencent.login((Activity) context, "all", qqLoginCallback);
       }
    
    public void finishTask(){
    	tencent.logout(context.getApplicationContext());
    }
    
    
	/***
	 * 自定义的登录回调类
	 *
	 */
	class BaseUiListener implements IUiListener {
		
		private QqLogin login ;
		BaseUiListener(){
			this.login = QqLogin.this;
		}
		
		@Override
		public void onComplete(Object response){
			handleComplete((JSONObject)response);
		}
		
		/**
		 * Empty hook that QqLoginCallback overrides to act on a successful login; the error and
		 * cancel handlers below stay shared.
		 */
		protected void handleComplete(JSONObject response){
			
		}
		
		@Override
		public void onError(UiError e) {
			Utils.showToast(login.context, "登录出错: "+e.errorDetail, Toast.LENGTH_SHORT);
		}
		@Override
		public void onCancel() {
			Utils.showToast(login.context, "登录已取消！", Toast.LENGTH_SHORT);
		}
	}
   
 }
