/*
 * Click handler for accepting an update. It closes the manager's update dialog, then hands control
 * to LoginManager.confirmDownload.
 */
package com.solnovel.lightapp;

import android.view.View;

final class ConfirmOnClickListener
    implements View.OnClickListener
{

    ConfirmOnClickListener(LoginManager manager)
    {
    super();
    this.manager = manager;
    }

    public final void onClick(View view)
    {
        manager.updateDialog.dismiss();
        LoginManager.confirmDownload(manager);
    }

    private LoginManager manager;
}
