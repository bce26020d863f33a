/*
 * Update-dialog button listener: result code 5 returns quietly, and any other code shows a long
 * toast saying the app must be updated, then calls finishDelayed.
 */
package com.solnovel.lightapp.ui.activities;

import android.widget.Toast;

import com.umeng.update.UmengDialogButtonListener;

final class UpdateDialogListener implements UmengDialogButtonListener {

    private MainActivity activity = null;
    UpdateDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(int resultCode) {
        String result = null;
        switch (resultCode) {
            default:
                result = "非常抱歉，您需要更新应用才能继续使用";
                Toast.makeText(activity.application, result, Toast.LENGTH_LONG).show();
                activity.finishDelayed();
            case 5:
                return;
        }
    }

}
