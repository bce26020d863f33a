/*
 * Receives the Umeng update check result and shows the update dialog for the main activity, with
 * UpdateDialogListener handling the user's choice.
 */
package com.solnovel.lightapp.ui.activities;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

/**
 * 强制更新：有新版本时显示更新对话框，拒绝更新由 UpdateDialogListener 处理
 */
final class UmengUpdateListener implements com.umeng.update.UmengUpdateListener {
    private final MainActivity activity;

    UmengUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int status, UpdateResponse response) {
        // Only status 0 with a non-null response shows the dialog; any other status is ignored.
        if (status == 0 && response != null) {
            // The listener is set before the dialog is shown, so the user's button choice reaches
            // UpdateDialogListener.
            UmengUpdateAgent.setDialogListener(new UpdateDialogListener(activity));
            UmengUpdateAgent.showUpdateDialog(activity, response);
        }
    }
}
