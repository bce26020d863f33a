/*
 * Starts ConnectJpushService whenever this receiver gets a broadcast. It does so only when the
 * stored "isReceiveMsg" preference is on and no instance of that service is already running.
 */
package com.solnovel.lightapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solnovel.lightapp.service.ConnectJpushService;
import com.solnovel.lightapp.util.PrefsUtil;
import com.solnovel.lightapp.util.SystemUtils;

/**
 * 开机广播:如果用户开启了消息接收且推送服务未运行,则启动推送服务。
 */
public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The preference defaults to true, so with no stored value the service is still started.
        if (PrefsUtil.getBoolean(context, "isReceiveMsg", true)
                && !SystemUtils
                .isServiceRunning(context,
                        ConnectJpushService.class.getName())) {
            context.startService(new Intent(context, ConnectJpushService.class));
        }
    }

}
