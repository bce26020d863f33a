package com.solnovel.lightapp.login;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.solnovel.lightapp.util.Utils;
import com.tencent.connect.a.i;

import org.json.JSONObject;

public final class QqLogin {
	
    private com.tencent.tauth.c_2 tencent;
    Context context;
    String openId;
    static i qqAuth;
    com.tencent.connect.a_2 userInfo;
    
	public QqLogin( Context context ) 
     {
		 qqAuth = i.a("YOUR_QQ_APP_ID", context);
		 tencent = com.tencent.tauth.c_2.a("YOUR_QQ_APP_ID", context.getApplicationContext());
		 this.context = context;
	}
    
    /***
     * 登录的接口
     */
    public void login(){
       	QqLoginCallback qqLoginCallback = new QqLoginCallback(this);
        tencent.a((Activity) context, "all", qqLoginCallback);
       }
    
    public void finishTask(){
    	context.getApplicationContext();
    	tencent.a();
    }
    
    
	/***
	 * 自定义的登录回调类
	 *
	 */
	class BaseUiListener implements com.tencent.tauth.b_2 {
		
		private QqLogin login ;
		BaseUiListener(){
			this.login = QqLogin.this;
		}
		
		@Override
		public void a(Object response){
			handleComplete((JSONObject)response);
		}
		
		protected void handleComplete(JSONObject response){
			
		}
		
		@Override
		public void a(com.tencent.tauth.d e) {
			Utils.showToast(login.context, "登录出错: "+e.c, Toast.LENGTH_SHORT);
		}
		@Override
		public void a() {
			Utils.showToast(login.context, "登录已取消！", Toast.LENGTH_SHORT);
		}
	}
   
 }
