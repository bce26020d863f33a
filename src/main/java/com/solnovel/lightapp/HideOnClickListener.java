/*
 * Click handler that dismisses the manager's update dialog without starting a download, unlike
 * ConfirmOnClickListener.
 */
package com.solnovel.lightapp;

import android.view.View;

final class HideOnClickListener
    implements View.OnClickListener
{

    HideOnClickListener(LoginManager manager)
    {
    super();
    this.manager = manager;
    }

    public final void onClick(View view)
    {
        manager.updateDialog.dismiss();
    }

    private LoginManager manager;
}
