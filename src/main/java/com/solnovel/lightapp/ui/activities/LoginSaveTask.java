/*
 * Runs on a background thread that registers the given UserInfo and then logs it in. When login
 * returns a user, the thread stores that user's JSON, sets it on the application, switches
 * favorites to the account, and posts the user to the activity's handler. When login returns null,
 * nothing is stored and no message is sent.
 */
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
        // The result of registerUser feeds straight into loginUser, so registration always runs
        // before login.
        UserInfo user = Utils.loginUser(Utils.registerUser(userInfo));
        if (user != null) {
            Utils.saveUserInfo(activity, user.toJson());
            activity.application.setUserInfo(user);
            FavoriteStore.switchAccount(activity, true);
            // If the handler is null, the user is still stored and set on the application; only
            // the notification is skipped.
            if (activity.handler != null) {
                Message msg = new Message();
                msg.obj = user;
                activity.handler.sendMessage(msg);
            }
        }
    }
}
