/*
 * Started service whose lifetime brackets the JPush connection: JPush init runs once per service
 * instance in onCreate, and stopPush runs in onDestroy.
 */
package com.solnovel.lightapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;

/**
 * 消息推送服务：运行时连接 JPush，停止时断开
 */
public class ConnectJpushService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		JPushInterface.init(getApplicationContext());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Sticky, so after the system kills the service it is recreated, which runs onCreate and
		// reconnects push.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		JPushInterface.stopPush(getApplicationContext());
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
