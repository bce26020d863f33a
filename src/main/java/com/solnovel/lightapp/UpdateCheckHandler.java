/*
 * Handles the result of a background update check on the handler's thread. A message with what 1
 * carries an Update whose version code is compared with the manager's current one. A newer version
 * records the download URL and update log, sets the update flag, and in interactive mode shows the
 * update prompt. In interactive mode the checking dialog closes first, and an up-to-date result
 * (0) or a failure (1) produces a message. In silent mode only the manager's fields change.
 */
package com.solnovel.lightapp;

import android.os.Handler;
import android.os.Message;

import com.solnovel.lightapp.model.items.Update;

final class UpdateCheckHandler extends Handler
{

    UpdateCheckHandler(LoginManager manager, boolean showResult)
    {
    super();
    this.manager = manager;
        this.showResult = showResult;
    }

    public final void handleMessage(Message msg)
    {
        // A checking dialog that exists but is no longer showing causes the whole result to be
        // ignored, including the version fields.
        if(manager.checkingDialog != null && !manager.checkingDialog.isShowing())
            return;
        if(showResult && manager.checkingDialog != null)
        {
            manager.checkingDialog.dismiss();
            LoginManager.setCheckingDialog(manager, null);
        }
        if(msg.what == 1)
        {
            manager.updateInfo = (Update)msg.obj;
            // For example, a current code of 12 against an update with 13 marks an update, while
            // 13 or lower reports message 0. A null update changes nothing further.
            if(manager.updateInfo != null)
                if(manager.currentVersionCode < manager.updateInfo.getVersionCode())
                {
                    manager.downloadUrl = manager.updateInfo.getDownloadUrl();
                    manager.updateLog = manager.updateInfo.getUpdateLog();
                    LoginManager.setHasUpdate(manager, true);
                    if(showResult)
                        LoginManager.showUpdatePrompt(manager);
                } else
                if(showResult)
                    LoginManager.showCheckMessage(manager, 0);
        } else
        if(showResult)
            LoginManager.showCheckMessage(manager, 1);
    }

    private LoginManager manager;
    private final boolean showResult;
}
