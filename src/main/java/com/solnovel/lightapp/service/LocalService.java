/*
 * Started service with no work of its own: START_STICKY has the system recreate it after killing
 * it, and onBind returns null, so it cannot be bound.
 */
package com.solnovel.lightapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 轻应用的常驻本地服务，随主界面启动和停止
 */
public class LocalService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
