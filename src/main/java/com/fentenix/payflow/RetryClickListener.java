/*
 * Wait button of the pending dialog: closes it, restores requestCount to 12 so another round of up
 * to 13 queries can run, shows progress again and posts what 2 with no delay so the next query
 * goes out at once.
 */
package com.fentenix.payflow;

import android.content.DialogInterface;

final class RetryClickListener
    implements android.content.DialogInterface.OnClickListener
{

    RetryClickListener(QueryCallback payQueryCallback)
    {
        this.owner = payQueryCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        owner.owner.requestCount = 12;
        PayLogger.showProgress(owner.owner.activity);
        owner.owner.handler.sendEmptyMessage(2);
    }

    private QueryCallback owner;
}
