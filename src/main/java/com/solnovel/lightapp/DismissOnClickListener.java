/*
 * Click handler that only dismisses the manager's notice dialog. It keeps the manager reference
 * solely to reach that dialog.
 */
package com.solnovel.lightapp;

import android.view.View;

final class DismissOnClickListener
    implements View.OnClickListener
{

    DismissOnClickListener(LoginManager manager)
    {
        this.manager = manager;
    }

    public final void onClick(View view)
    {
        manager.noticeDialog.dismiss();
    }

    private LoginManager manager;
}
