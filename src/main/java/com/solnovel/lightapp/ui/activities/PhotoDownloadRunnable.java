/*
 * Downloads url into the cache file for fileName in one synchronous call, then reports to the
 * activity's handler. It sends what 1 with the absolute path when the file exists and is
 * non-empty, and what 0 with no path otherwise.
 */
package com.solnovel.lightapp.ui.activities;

import java.io.File;

/**
 * 把图片保存到图片目录，结果（1 成功，路径；0 失败）交给 PhotoPagerHandler
 */
final class PhotoDownloadRunnable implements Runnable {
	private final PhotoPagerActivity activity;
	private final String url;
	private final String fileName;

	PhotoDownloadRunnable(PhotoPagerActivity activity, String url, String fileName) {
		this.activity = activity;
		this.url = url;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		activity.downloadToFile(url, fileName);
		File file = PhotoPagerActivity.getCacheFile(fileName);
		// A file that exists but is empty counts as a failed save.
		boolean saved = file != null && file.length() > 0;
		activity.handler.obtainMessage(saved ? 1 : 0, saved ? file.getAbsolutePath() : null).sendToTarget();
	}
}
