/*
 * Can run on any thread: it posts finish through runOnUiThread, so the scanning screen closes on
 * the main thread.
 */
package com.solnovel.lightapp.ui.activities;

/**
 * 返回按钮：在主线程关闭扫描页
 */
final class ScanningFinishRunnable implements Runnable {
	private final ScanningAppInfoActivity activity;

	ScanningFinishRunnable(ScanningAppInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		});
	}
}
