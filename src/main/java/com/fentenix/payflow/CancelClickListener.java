/*
 * Close button of the pending-result dialog: drops any queued what 2 query message, marks the
 * query finished so startQuery sends nothing more, and reports onCancel.
 */
package com.fentenix.payflow;

import android.content.DialogInterface;

final class CancelClickListener
    implements android.content.DialogInterface.OnClickListener
{

    CancelClickListener(QueryCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        owner.owner.handler.removeMessages(2);
        owner.owner.finished = true;
        owner.owner.resultListener.onCancel();
    }

    private QueryCallback owner;
}
