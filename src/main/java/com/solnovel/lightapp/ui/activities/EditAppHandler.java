package com.solnovel.lightapp.ui.activities;

import android.os.Handler;
import android.os.Message;

final class EditAppHandler extends Handler
{
    EditAppHandler( EditAppActivity activity )
    {
    }

    public final void handleMessage( Message msg )
    {
        super.handleMessage( msg );
    }
}
