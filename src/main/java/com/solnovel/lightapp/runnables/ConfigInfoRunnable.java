/*
 * Fetches a configuration JSON from the server on run. It downloads the welcome image named in
 * that JSON if the image is not yet stored, then saves the JSON to preferences under
 * "LightAppConfigJson". The static helpers read that stored JSON back, falling back to
 * Constants.defaultConfigJson, and decode the stored welcome image scaled to the display. Image
 * files live in Utils.getConfigDir(), and getFile and getTempFile return null for names that
 * resolve outside it. The isAlive flag is true only while run is executing.
 */
package com.solnovel.lightapp.runnables;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;

import com.solnovel.lightapp.data.Constants;
import com.solnovel.lightapp.model.items.ConfigItem;
import com.solnovel.lightapp.util.HttpUtil;
import com.solnovel.lightapp.util.PrefsUtil;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class ConfigInfoRunnable implements Runnable {

	private static final int BUFFER_SIZE = 1024 * 4;

	private Context mContext = null;

    /**
     * Set to true at the start of run and back to false on both of its exit paths.
     */
    public boolean isAlive = false;

	public ConfigInfoRunnable(Context mContext) {
		super();
		this.mContext = mContext;
	}

	/** 获取本地数据 **/
	public static ConfigItem getConfigItem(Context context) {
		String lightAppConfigJson = PrefsUtil.getString(context,
				"LightAppConfigJson", Constants.defaultConfigJson);

		return Utils
				.parseConfigItem(lightAppConfigJson);
	}

	/**
	 * Returns null when the config directory is unavailable or when the name escapes it, for
	 * example "../x".
	 */
	public static File getFile(String fileName) {
		File dir = Utils.getConfigDir();
		File file = null;
		if (dir != null) {
			file = new File(dir, fileName);
			if (!isInsideDir(dir, file)) {
				file = null;
			}
		}
		return file;
	}

	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			// The trailing separator stops a sibling path such as "/cfg2/a" from passing the
			// prefix test for "/cfg".
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			// A path that cannot be resolved counts as outside the directory.
			return false;
		}
	}

	private File getTempFile(String fileName) {
		File dir = Utils.getConfigDir();
		File file = null;
		if (dir != null) {
			// For example, "welcome.png" is downloaded first as "welcome.png.temp".
			fileName = fileName.concat(".temp");
			file = new File(dir, fileName);
			if (!isInsideDir(dir, file)) {
				file = null;
			}
		}
		return file;
	}

	/** 获取本地储存欢迎页图片 **/
	public static Bitmap getWelcomeImg(Context context) {
		ConfigItem config = getConfigItem(context);
		if (config != null
				&& !StringUtils.isEmpty(config.getWelcomeImgUrl())) {
			File file = getFile(config.getWelcomeImgName());
			if (file != null && file.exists()) {
				// The context must be an Activity; any other context makes this cast throw
				// ClassCastException.
				Activity activity = (Activity) context;
				Display display = activity.getWindowManager().getDefaultDisplay();
				return Utils.decodeSampledBitmap(
						file.getAbsolutePath(), display.getWidth(),
						display.getHeight());
			}
		}
		return null;
	}

    /**
     * Writes to the temp file, deleting any leftover one first, and renames it over the target
     * only after the whole stream is read.
     */
    public void downloadFile(String strURL, String name) {
        File tempFile = getTempFile(name);
        if (tempFile != null) {
            if (tempFile.exists()) {
                tempFile.delete();
            }

            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;
            boolean complete = false;
            try {
                URL url = new URL(strURL);
                URLConnection conn = url.openConnection();
                InputStream is = conn.getInputStream();
                int fin = conn.getContentLength();
                bis = new BufferedInputStream(is);
                bos = new BufferedOutputStream(new FileOutputStream(tempFile));

                byte[] buffer = new byte[BUFFER_SIZE];
                boolean brun = true;
                while (brun) {
                    // The content length is -1 when unknown. When it is known and smaller than
                    // 4096, for example 1000, the buffer shrinks to exactly 1000 bytes.
                    if (fin < BUFFER_SIZE && fin > 0) {
                        buffer = new byte[fin];
                    }

                    int len = bis.read(buffer);
                    if (len > 0) {
                        bos.write(buffer, 0, len);
                    } else {
                        // A read of 0 or -1 ends the loop.
                        brun = false;
                    }
                }
                // This is reached only if no exception occurred; URL and IO errors are swallowed,
                // so complete stays false.
                complete = true;
            } catch (MalformedURLException e) {
                e.getMessage();
            } catch (IOException e) {
                e.getMessage();
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        e.getMessage();
                    }
                }
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.getMessage();
                    }
                }
            }
            // only a whole download takes the target's place
            File targetFile = getFile(name);
            if (targetFile != null && complete) {
                tempFile.renameTo(targetFile);
            }
        }
    }

    public boolean isAlive(){
        return isAlive;
    }

	@Override
	public void run() {
        isAlive = true;

		// A null or empty response leaves the stored config untouched and clears isAlive before
		// returning.
		String data = HttpUtil.get("http://apps.vendor.example/getsomedata/banner_img");
		if(StringUtils.isEmpty(data)){
            isAlive = false;
			return;
		}
		
		ConfigItem config = Utils.parseConfigItem(data);
		if (config != null) {
			// The image is downloaded only if its path is valid and no file by that name exists. A
			// stored image is therefore kept even if its URL changes.
			if (getFile(config.getWelcomeImgName()) != null
					&& !getFile(config.getWelcomeImgName()).exists()) {
				downloadFile(config.getWelcomeImgUrl(),
						config.getWelcomeImgName());
			}
			// The JSON is saved whenever it parses, even if the image download failed.
			PrefsUtil.putString(mContext, "LightAppConfigJson", data);
		}
        isAlive = false;
	}

}
