/*
 * Downloads the update package on a worker thread and signals the manager's handler with codes: 0
 * when no storage path is available, 1 for each progress step, and 2 once the download is complete
 * and renamed. Bytes go to a .tmp file that is renamed to the .apk name only after the stream
 * ends, so an existing .apk counts as a finished download and is installed at once. Paths, sizes
 * and progress are stored in fields of the shared manager, which the handler reads. The manager's
 * cancelled flag stops the loop.
 */
package com.solnovel.lightapp;

import android.os.Environment;

import com.solnovel.lightapp.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

final class ApkDownloader
    implements Runnable
{

    ApkDownloader(LoginManager manager)
    {
        this.manager = manager;
    }

    public final void run()
    {
        try
        {
            String fileName = "lightapp_" + manager.updateInfo.getVersionName() + ".apk";
            String tmpName = "lightapp_" + manager.updateInfo.getVersionName() + ".tmp";
            // Paths are set only when external storage is mounted. Otherwise apkPath keeps
            // whatever the manager already held, and if that is empty, message 0 is sent.
            if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            {
                manager.downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lightapp/download/";
                File downloadDir = new File(manager.downloadDir);
                if(!downloadDir.exists())
                    downloadDir.mkdirs();
                manager.apkPath = manager.downloadDir + fileName;
                manager.tmpPath = manager.downloadDir + tmpName;
            }
            if(StringUtils.isEmpty(manager.apkPath))
            {
                manager.handler.sendEmptyMessage(0);
                return;
            }
            File apkFile = new File(manager.apkPath);
            if(apkFile.exists())
            {
                manager.downloadDialog.dismiss();
                LoginManager.installApk(manager);
                return;
            }
            File tmpFile = new File(manager.tmpPath);
            FileOutputStream out = new FileOutputStream(tmpFile);
            HttpURLConnection connection = (HttpURLConnection)new URL(manager.downloadUrl).openConnection();
            connection.connect();
            int contentLength = connection.getContentLength();
            InputStream in = connection.getInputStream();
            DecimalFormat sizeFormat = new DecimalFormat("0.00");
            // Sizes are shown in megabytes with two decimals. For example, a content length of
            // 5,242,880 bytes gives "5.00MB".
            manager.totalSize = sizeFormat.format(contentLength / 1024F / 1024F) + "MB";
            byte buffer[] = new byte[1024];
            int downloaded = 0;
            // Each pass sends a progress message before checking for the end of the stream.
            // Cancellation is checked only after a chunk has been written. Because
            // FileOutputStream truncates, a partial .tmp file from a cancelled run is overwritten
            // on the next attempt.
            do
            {
                int count = in.read(buffer);
                downloaded += count;
                manager.downloadedSize = sizeFormat.format(downloaded / 1024F / 1024F) + "MB";
                // Integer percentage of the content length. For example, 2,621,440 of 5,242,880
                // bytes gives 50.
                manager.progress = (int)(((float)downloaded / contentLength) * 100F);
                manager.handler.sendEmptyMessage(1);
                // A count of zero or less marks the end of the stream. Message 2, and with it
                // installation, follows only if the rename to the .apk name succeeds.
                if(count <= 0)
                {
                    // 下载完成，临时文件改名为安装包
                    if(tmpFile.renameTo(apkFile))
                        manager.handler.sendEmptyMessage(2);
                    break;
                }
                out.write(buffer, 0, count);
            } while(!manager.cancelled);
            out.close();
            in.close();
        }
        catch(MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    private LoginManager manager;
}
