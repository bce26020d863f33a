/*
 * Fetches update information off the calling thread and posts the outcome to the given handler. On
 * success it sends what 1 with the Update. When fetchUpdate throws NetworkException it sends a
 * fresh Message, whose what stays 0, which UpdateCheckHandler treats as a failure.
 */
package com.solnovel.lightapp;

import android.os.Handler;
import android.os.Message;

import com.solnovel.lightapp.model.items.Update;

final class UpdateCheckThread extends Thread
{

    UpdateCheckThread(LoginManager manager, Handler handler)
    {
    super();
    this.manager = manager;
    resultHandler = handler;
    }

    public final void run()
    {
        Message message = new Message();
        try
        {
            Update update = LoginManager.fetchUpdate();
            message.what = 1;
            message.obj = update;
        }
        catch(NetworkException e){
            e.printStackTrace();
        }
        // With a null handler the result is discarded.
        if(resultHandler != null)
            resultHandler.sendMessage(message);
    }

    private final Handler resultHandler;
    private LoginManager manager;
}
