/*
 * Process-wide application object that holds the login flag, the current user and one shared
 * window layout-parameter object. On creation it installs NetworkException as the default
 * uncaught-exception handler and starts the image loader with its cache tag. It then starts the
 * push service when the preference allows and the service is not already running, and finally sets
 * up the favorites URI.
 */
package com.solnovel.lightapp;

import android.app.Application;
import android.content.Intent;
import android.view.WindowManager;

import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.service.ConnectJpushService;
import com.solnovel.lightapp.service.image.ImageCacheConfig;
import com.solnovel.lightapp.util.ImageLoaderUtil;
import com.solnovel.lightapp.util.PrefsUtil;
import com.solnovel.lightapp.util.SystemUtils;

public class LightAppApplication extends Application {

	private UserInfo userInfo;
	private boolean loggedIn = false;
	public long lastCheckTime = 0L;
	private WindowManager.LayoutParams layoutParams ;

	public final void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public final void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public LightAppApplication() {
		// Created once per application, so every caller of getLayoutParams gets and changes the
		// same instance.
		layoutParams = new WindowManager.LayoutParams();
	}


	public final boolean isLoggedIn() {
		return loggedIn;
	}

	public final UserInfo getUserInfo() {
		return userInfo;
	}

	public final WindowManager.LayoutParams getLayoutParams() {
		return layoutParams;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The handler captures the previous default when it is constructed, here, before it
		// replaces it. It forwards crashes to that previous handler.
		Thread.setDefaultUncaughtExceptionHandler(new NetworkException());
		
		// 初始化图片加载和缓存规范
		ImageCacheConfig imgLoader = ImageLoaderUtil.getImageLoader();
		imgLoader.init(this, "LightAppNativeImageCacheTag");
		imgLoader.start();
		
		// Push messages are on by default: a missing "isReceiveMsg" preference reads as true.
		boolean isReceiveMsg = PrefsUtil.getBoolean(this, "isReceiveMsg", true);
		// Skipping an already running service avoids sending it another start command.
		if(isReceiveMsg && !SystemUtils.isServiceRunning(this, ConnectJpushService.class.getName())) {
			Intent intent = new Intent(this, ConnectJpushService.class);
			startService(intent);
		}

		SystemUtils.initFavoritesUri(this);
	}
}
