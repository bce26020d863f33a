/*
 * Handler that shows the text of each result message as a toast and closes EditAppActivity only on
 * success.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 保存的结果：what 2 成功、3 失败，obj 为提示文字；成功时关闭页面
 */
final class EditAppHandler extends Handler
{
    private final EditAppActivity activity;

    EditAppHandler( EditAppActivity activity )
    {
        this.activity = activity;
    }

    public final void handleMessage( Message msg )
    {
        super.handleMessage( msg );
        // Every message produces a toast, so obj must hold a String for each what value sent here.
        Toast.makeText( activity, (String) msg.obj, Toast.LENGTH_SHORT ).show();
        // Any other what value leaves the activity open after the toast.
        if ( msg.what == 2 )
        {
            activity.finish();
        }
    }
}
