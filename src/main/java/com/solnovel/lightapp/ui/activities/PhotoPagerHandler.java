/*
 * Shows a toast with the outcome from PhotoDownloadRunnable: what 1 adds the saved path from obj
 * to the success text, and any other value shows the failure text.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 保存图片的结果提示
 */
final class PhotoPagerHandler extends Handler {
	private final PhotoPagerActivity activity;

	PhotoPagerHandler(PhotoPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Toast.makeText(activity, msg.what == 1 ? "图片已保存到" + msg.obj : "图片保存失败", Toast.LENGTH_SHORT).show();
	}
}
