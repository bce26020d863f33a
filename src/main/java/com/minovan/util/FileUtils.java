/*
 * Storage helpers that make a directory, delete a directory tree, build a plugin path under the
 * app's files directory and read free space. delFolder empties a directory through delAllFile and
 * then removes it, while delAllFile calls delFolder on each subdirectory, so the two recurse down
 * the tree.
 */
package com.minovan.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;

public class FileUtils {
	/**
	 * 创建目录
	 */
	public static File createDir(File parent, String name) {
		// Returns null when parent is null or name is null or empty; otherwise returns the File
		// even if mkdirs failed, so callers should check exists().
		File resultFile = null;
		if (parent != null && name != null && name.length() != 0) {
			resultFile = new File(parent + File.separator + name + File.separator);
			if (!resultFile.exists())
				resultFile.mkdirs();
		}
		return resultFile;
	}

	/**
	 * 删除指定文件夹下所有文件
	 */
	public static void delAllFile(String path) {
		// Removes everything inside path but keeps path itself; a missing path or a plain file
		// returns without doing anything.
		File file = new File(path);
		if (!file.exists()) {
			return;
		}
		if (!file.isDirectory()) {
			return;
		}
		String[] tempList = file.list();
		File temp = null;
		for (int i = 0; i < tempList.length; i++) {
			if (path.endsWith(File.separator)) {
				temp = new File(path + tempList[i]);
			} else {
				temp = new File(path + File.separator + tempList[i]);
			}
			try {
				if (temp.isFile()) {
					temp.delete();
				}
				if (temp.isDirectory()) {
					delAllFile(path + "/" + tempList[i]);// 先删除文件夹里面的文件
					delFolder(path + "/" + tempList[i]);// 再删除空文件夹
				}
			} catch (Exception e) {
				Log.d("", "删除资源文件出错！！");
			}
		}
	}

	/**
	 * 删除文件夹
	 */
	public static void delFolder(String folderPath) {
		// Contents go first because File.delete removes a directory only when it is empty.
		try {
			delAllFile(folderPath); // 删除完里面所有内容
			File myFilePath = new File(folderPath.toString());
			myFilePath.delete(); // 删除空文件夹
		} catch (Exception e) {
			Log.d("", "删除资源文件出错！！");
		}
	}

	/**
	 * 获取data/data/包名/files/文件根目录
	 * 
	 * @return 返回文件根目录
	 */
	public static File getFilesDir(Context context) {
		return context.getApplicationContext().getFilesDir();
	}

	public static String getPluginDir(Context context, String pluginname) {
		// Only builds the string and creates nothing, e.g. files dir /data/x/files and name "p"
		// give "/data/x/files/plugins/p/".
		String path = context.getFilesDir().getAbsolutePath();
		return path + "/plugins/" + pluginname + File.separator;
	}

	/**
	 * 获取SDcard文件根目录
	 * 
	 * @return 返回文件根目录
	 */
	public static File getSDcardDir() {
		return Environment.getExternalStorageDirectory();
	}

	/**
	 * 获取sdcard剩余空间大小
	 */
	public static long getSdcardFreeSpace() {
		return getSdcardFreeSpace(getSDcardDir().getAbsolutePath());
	}

	/**
	 * 获取指定路径所在存储的剩余空间大小
	 */
	public static long getSdcardFreeSpace(String path) {
		// Free bytes are available blocks times block size, e.g. 1000 blocks of 4096 bytes give
		// 4096000; a path StatFs rejects yields 0.
		try {
			StatFs statFs = new StatFs(path);
			statFs.restat(path);
			long blockSize = statFs.getBlockSize();
			return statFs.getAvailableBlocks() * blockSize;
		} catch (IllegalArgumentException e) {

		}
		return 0;
	}
}
