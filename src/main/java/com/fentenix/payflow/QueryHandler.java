/*
 * Turns a message whose what is 2 into a new request through startQuery, which sends nothing once
 * the query is finished; other messages are ignored.
 */
package com.fentenix.payflow;

import android.os.Handler;
import android.os.Message;

final class QueryHandler extends Handler
{
    private PayResultQuery owner;

    QueryHandler(PayResultQuery owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch(msg.what)
        {
        default:
            return;

        case 2:
            owner.startQuery(owner.request, owner.orderCallback);
            break;
        }
    }
}
