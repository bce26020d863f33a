/*
 * Shows a login screen with three third-party sign-in buttons and a close button, all handled by
 * one click handler. Each sign-in button first drops rapid repeat taps and checks connectivity,
 * then starts the matching login helper. Only the weibo path keeps an SsoHandler, so
 * onActivityResult can pass the returned authorization result back to it. Any other clicked view,
 * such as the close button, finishes the activity, and onResume also finishes it once the
 * application already holds user info, so returning from a completed login closes the screen.
 */
package com.solnovel.lightapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.login.QqLogin;
import com.solnovel.lightapp.login.WeiboLogin;
import com.solnovel.lightapp.login.LoginWX;
import com.solnovel.lightapp.util.SystemUtils;
import com.solnovel.lightapp.util.Utils;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only by the weibo branch of onClick; until then it is null and onActivityResult forwards
     * nothing.
     */
    private SsoHandler ssoHandler;
	
	public void finishTask(View v){
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the superclass handling, and only once a weibo login has started.
        if (ssoHandler != null) {
        	ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
    
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		// All three login branches use the same guard order: a rapid click returns before the
		// network check, so a double tap never starts a second login.
		case R.id.solnovel_login_qq:
		    if(SystemUtils.isRapidClick()){
			    return;
		    }
		    if(SystemUtils.isNetworkConnected(this)){
		        new QqLogin(this).login();
		    }else{
		            Utils.showToast(this, "", Toast.LENGTH_SHORT);
		    }
			break;
		case R.id.solnovel_login_weixin:
		    if(SystemUtils.isRapidClick()){
                return;
            }
		    if(SystemUtils.isNetworkConnected(this)){
		        new LoginWX(this).logon();
            }else{
                    Utils.showToast(this, "", Toast.LENGTH_SHORT);
            }
			break;
		case R.id.solnovel_login_weibo:
		    if(SystemUtils.isRapidClick()){
                return;
            }
		    if(SystemUtils.isNetworkConnected(this)){
		    	 ssoHandler = new WeiboLogin(this).login();
            }else{
                    Utils.showToast(this, "", Toast.LENGTH_SHORT);
            }
			break;
		// Reached by the close button registered in onCreate, as well as by any other view wired
		// to this listener.
		default:
		    this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.solnovel_activity_login);
		findViewById(R.id.solnovel_login_weibo).setOnClickListener(this);
		findViewById(R.id.solnovel_login_weixin).setOnClickListener(this);
		findViewById(R.id.solnovel_login_qq).setOnClickListener(this);
		findViewById(R.id.solnovel_login_close).setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	    //已经登录则直接关闭
	    if (application.getUserInfo() != null) this.finish();
	}
}
