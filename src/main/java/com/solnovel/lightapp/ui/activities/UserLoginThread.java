/*
 * Logs in on a background thread. When user JSON is saved under LightAppUserInfo, it installs that
 * user on the application and calls Utils.loginUser. On success it stores and installs the
 * returned user. FavoriteStore.switchAccount gets whether login succeeded, or false when nothing
 * is saved. Either way the thread ends by storing an HTTP GET response under LightAppAdsweep.
 */
package com.solnovel.lightapp.ui.activities;

import android.content.Context;

import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.util.FavoriteStore;
import com.solnovel.lightapp.util.HttpUtil;
import com.solnovel.lightapp.util.PrefsUtil;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.Utils;

final class UserLoginThread extends Thread {

    private MainActivity activity = null;
    private final Context context;


    UserLoginThread(MainActivity activity, Context applicationContext) {
        super();
        this.activity = activity;
        this.context = applicationContext;
    }

    @Override
    public final void run() {
        UserInfo user = null;
        UserInfo newUser = null;
        String infoJson = PrefsUtil.getString(context, "LightAppUserInfo");
        if (!StringUtils.isEmpty(infoJson)) {
            user = new UserInfo(infoJson);
            // The saved user is set before the network call, so it is available while login runs.
            activity.application.setUserInfo(user);
            // refresh the stored login; a null result means the login failed
            newUser = Utils.loginUser(user);
            FavoriteStore.switchAccount(context, newUser != null);
            if (newUser != null) {
                PrefsUtil.putString(activity, "LightAppUserInfo", newUser.toJson());
                activity.application.setUserInfo(newUser);
            }
        } else {
            FavoriteStore.switchAccount(activity, false);
        }
        PrefsUtil.putString(context, "LightAppAdsweep", HttpUtil.get("http://apps.example/client/adsweep_fromdb"));
    }
}
