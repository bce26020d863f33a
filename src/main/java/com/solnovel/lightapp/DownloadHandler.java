/*
 * Turns the download thread's message codes into UI changes on the handler's thread. It reads the
 * progress and size strings that the downloader stored in the shared manager.
 */
package com.solnovel.lightapp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class DownloadHandler extends Handler
{

    DownloadHandler(LoginManager manager)
    {
     super();
     this.manager = manager;
    }

    public final void handleMessage(Message msg)
    {
        switch(msg.what)
        {
        // Progress update. The text shows downloaded over total size, for example "2.50MB/5.00MB".
        case 1:
            manager.progressBar.setProgress(manager.progress);
            manager.progressText.setText(manager.downloadedSize + "/" + manager.totalSize);
            return;

        // Download finished and renamed: the dialog closes and installation starts.
        case 2:
            manager.downloadDialog.dismiss();
            LoginManager.installApk(manager);
            return;

        // Sent when no download path could be set. The dialog closes and a toast informs the user.
        case 0:
            manager.downloadDialog.dismiss();
            Toast.makeText(manager.context, "\u65E0\u6CD5\u4E0B\u8F7D\u5B89\u88C5\u6587\u4EF6\uFF0C\u8BF7\u68C0\u67E5SD\u5361\u662F\u5426\u6302\u8F7D", 3000).show();
            return;

        default:
            return;
        }
    }
    private LoginManager manager;
}
