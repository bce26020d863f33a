package com.solnovel.lightapp.ui.activities;

import android.os.Message;

import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.util.FavoriteStore;
import com.solnovel.lightapp.util.Utils;

final class LoginSaveTask extends Thread {
    
    private LoginLoadingActivity activity;

    private final UserInfo userInfo;

    LoginSaveTask(LoginLoadingActivity activity, UserInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public final void run() {
        UserInfo tmp2 = Utils.loginUser(Utils.registerUser(userInfo));
        if (tmp2 != null) {
            Utils.saveUserInfo(activity, tmp2.toJson());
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
