/*
 * Drives Weibo sign-in through the SDK's SSO flow. login() starts authorization with
 * WeiboAuthCallback, which parses the token, saves it to the com_weibo_sdk_android preferences and
 * asks UsersAPI for the user; the reply goes to WeiboUserListener. That listener calls
 * finishTask(), which rebuilds the token from the saved preferences and sends a logout request,
 * and LogoutListener wipes those preferences when the result is "true". The preferences file is
 * therefore the state that authorization and logout share, so authorization must have saved it
 * first.
 */
package com.solnovel.lightapp.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.LogoutAPI;
import com.sina.weibo.sdk.openapi.UsersAPI;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 微博登录
 *
 */
public final class WeiboLogin {
	
	/**
	 * Built with the object, so each WeiboLogin has one user listener bound to it; that listener
	 * reads context and calls finishTask() back.
	 */
	private RequestListener userListener = new WeiboUserListener(this);
	private Oauth2AccessToken accessToken;
	Context context;
	private AuthInfo authInfo;
	private UsersAPI usersApi;
	private SsoHandler ssoHandler;
	
    public WeiboLogin( Context context ) {
    	this.context = context;
    	authInfo = new AuthInfo(context,"YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html","all");
	}
    
    /**
     * Returns the started handler, or null without starting anything when context is null; the
     * cast needs context to be an Activity.
     */
    public SsoHandler login(){
    	if(context == null){
    		return null;
    	}
    	ssoHandler = new SsoHandler((Activity)context, authInfo);
	    ssoHandler.authorize(new WeiboAuthCallback());
	    return ssoHandler;
    }
    
    public void finishTask(){
    	Context context = this.context;
    	// With no context, the logout request carries a null token.
    	Oauth2AccessToken accessToken = this.context == null ? null : clear(this.context);
    	LogoutAPI mLogoutAPI = new LogoutAPI(context, "YOUR_WEIBO_APP_KEY", accessToken);
    	mLogoutAPI.logout(new LogoutListener());
    }
    
    /**
     * Reads rather than clears: it rebuilds the token from the uid, access_token and expires_in
     * keys that WeiboAuthCallback wrote. Missing keys give empty strings and 0.
     */
    private Oauth2AccessToken clear(Context context) {
       	 Oauth2AccessToken accessToken = null;
       	if (context == null) {
   			return null;
   		}
   		accessToken = new Oauth2AccessToken();
   		SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
   		accessToken.setUid(pref.getString("uid", ""));
   		accessToken.setToken(pref.getString("access_token", ""));
   		accessToken.setExpiresTime(pref.getLong("expires_in", 0));
   		return accessToken;
    }
    
   final class LogoutListener implements RequestListener {
      	 
      	private WeiboLogin login;
      	private LogoutListener(){
      		this.login = WeiboLogin.this;
      	}
      	
  		public void onComplete(String response) {
  			if (!TextUtils.isEmpty(response)) {
  				try {
  					JSONObject obj = new JSONObject(response);
  					String value = obj.getString("result");
  					// The stored token is wiped only when result is "true", ignoring case; a reply
  					// without result throws and is only logged.
  					if ("true".equalsIgnoreCase(value)) {
  						clearAccessToken();
  					}
  				} catch (JSONException e) {
  					e.printStackTrace();
  				}
  			}
  		}

  		public void onWeiboException(WeiboException e) {
  			
  		}
  		
  		private void clearAccessToken() {
  	   		Context context = login.context;
  	   		if (context == null) {
  	   			return;
  	   		}
  	   		SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
  	   		SharedPreferences.Editor editor = pref.edit();
  	   		// clear() removes every key in this preferences file, not only the three token keys.
  	   		editor.clear();
  	   		editor.commit();
  	   	}
  	   }
	
   final class WeiboAuthCallback implements WeiboAuthListener{

	private WeiboLogin login;
	
	private WeiboAuthCallback(){
		this.login = WeiboLogin.this;
	}
		
	public void onComplete(Bundle values) {
		// parseAccessToken builds the token from the SDK's result bundle; only a valid session is
		// saved and used.
		login.accessToken = Oauth2AccessToken.parseAccessToken(values);
		if (login.accessToken.isSessionValid()) {
		    Context context = login.context;
			Oauth2AccessToken accessToken = login.accessToken;
			// The token is written before the user request, so finishTask() can later rebuild it
			// from preferences.
			if (!(context == null || accessToken == null)) {
				SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("uid", accessToken.getUid());
				editor.putString("access_token", accessToken.getToken());
				editor.putLong("expires_in", accessToken.getExpiresTime());
				editor.commit();
			}
			
		    login.usersApi = new UsersAPI(login.context, "YOUR_WEIBO_APP_KEY", login.accessToken);
		    // The uid must be numeric text, or parseLong throws NumberFormatException.
		    long uid = Long.parseLong(login.accessToken.getUid());
	  	    login.usersApi.show(uid, login.userListener);
	  	    Toast.makeText(login.context, "授权成功", Toast.LENGTH_SHORT).show();
		} else {
			String code = values.getString("code");
			String shownCode = !TextUtils.isEmpty(code) ? "???" : code;
			Toast.makeText(login.context, "授权失败\nObtained the code: " + shownCode, Toast.LENGTH_LONG).show();
		}
	}
	
	public void onCancel() {
		Toast.makeText(login.context, "取消授权", Toast.LENGTH_LONG).show();
	}
	
	public void onWeiboException(WeiboException e) {
		Toast.makeText(login.context, "授权异常:", Toast.LENGTH_LONG).show();
	}   
    }
}
