package com.solnovel.lightapp.ui.activities;

import android.os.Message;
import android.support.v4.app.FragmentTabHost;

import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.util.FavoriteStore;

final class LoginSaveTask extends Thread {
    
    private LoginLoadingActivity activity;

    private final UserInfo userInfo;

    LoginSaveTask(LoginLoadingActivity activity, UserInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public final void run() {
        UserInfo tmp2 = FragmentTabHost.a_2.b(FragmentTabHost.a_2.a(userInfo));
        if (tmp2 != null) {
            FragmentTabHost.a_2.a(activity, tmp2.toJson());
            activity.application.setUserInfo(tmp2);
            FavoriteStore.switchAccount(activity, true);
            if (activity.handler != null) {
                Message msg = new Message();
                msg.obj = tmp2;
                activity.handler.sendMessage(msg);
            }
        }
    }
}
