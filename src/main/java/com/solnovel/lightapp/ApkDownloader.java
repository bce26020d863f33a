package com.solnovel.lightapp;

import android.os.Environment;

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
            String fileName;
            String tmpName;
            File file;
            File file2;
            FileOutputStream fileoutputstream;
            URL url;
            HttpURLConnection httpURLConnection;
            int j;
            InputStream inputStream;
            byte buffer[];
            DecimalFormat decimalformat;
            fileName = new StringBuilder("lightapp_")
                    .append(manager.updateInfo.getVersionName()).append(".apk").toString();
            tmpName = new StringBuilder("lightapp_")
                    .append(manager.updateInfo.getVersionName()).append(".tmp").toString();
            if(Environment.getExternalStorageState().equals("mounted"))
            {
                manager.downloadDir = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath()))
                        .append("/lightapp/download/").toString();
                File file1 = new File(manager.downloadDir);
                if(!file1.exists())
                    file1.mkdirs();
                LoginManager loginmanager = manager;
                loginmanager.apkPath = new StringBuilder(String.valueOf(manager.downloadDir)).append(fileName).toString();
                manager.tmpPath = new StringBuilder(String.valueOf(manager.downloadDir)).append(tmpName).toString();
            }
            if(manager.apkPath == null || manager.apkPath == "")
            {
                manager.handler.sendEmptyMessage(0);
                return;
            }
            file = new File(manager.apkPath);
            if(file.exists())
            {
                manager.downloadDialog.dismiss();
                LoginManager.installApk(manager);
                return;
            }
            file2 = new File(manager.tmpPath);
            fileoutputstream = new FileOutputStream(file2);
            url = new URL(manager.downloadUrl);
            httpURLConnection = (HttpURLConnection)url.openConnection();
            httpURLConnection.connect();
            j = httpURLConnection.getContentLength();
            inputStream = httpURLConnection.getInputStream();
            decimalformat = new DecimalFormat("0.00");
            manager.totalSize = new StringBuilder(String.valueOf(decimalformat.format(j / 1024F / 1024F)))
                    .append("MB").toString();
            buffer = new byte[1024];
            int i = 0;
            do
            {
                int k = inputStream.read(buffer);
                i += k;
                manager.downloadedSize = new StringBuilder(String.valueOf(decimalformat.format(i / 1024F / 1024F)))
                        .append("MB").toString();
                manager.progress = (int)(((float)i / j) * 100F);
                manager.handler.sendEmptyMessage(1);
                if(k <= 0)
                {
                    // 下载完成，临时文件改名为安装包
                    if(file2.renameTo(file))
                        manager.handler.sendEmptyMessage(2);
                    break;
                }
                fileoutputstream.write(buffer, 0, k);
            } while(!manager.cancelled);
            fileoutputstream.close();
            inputStream.close();
        }
        catch(MalformedURLException _ex)
        {
            _ex.printStackTrace();
        }
        catch(IOException _ex)
        {
            _ex.printStackTrace();
        }
    }

    private LoginManager manager;
}
