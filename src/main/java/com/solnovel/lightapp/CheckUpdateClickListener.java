/*
 * Click handler that closes the manager's download dialog, then runs the manager's update check
 * again with the flag set to true.
 */
package com.solnovel.lightapp;

import android.view.View;

final class CheckUpdateClickListener
    implements View.OnClickListener
{

    CheckUpdateClickListener(LoginManager manager)
    {
    super();
    this.manager = manager;
    }

    public final void onClick(View view)
    {
        manager.downloadDialog.dismiss();
        LoginManager.checkUpdate(manager, true);
    }

    private LoginManager manager;
}
