package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import stubs.StubSettings;

/**
 * Stand-in for Umeng's update agent. The version on its server is the one
 * the stubs settings give (umeng.update_version); a version other than the app's is an update.
 * Its dialog offers "update now" (5) and "not now" (6).
 */
public class UmengUpdateAgent {
	private static boolean autoPopup = true;
	private static UmengUpdateListener updateListener;
	private static UmengDialogButtonListener dialogListener;

	public static void setUpdateAutoPopup(boolean popup) {
		autoPopup = popup;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
		dialogListener = listener;
	}

	/** asks for the newest version; the answer comes later, on the main thread */
	public static void update(final Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				answer(context);
			}
		});
	}

	private static void answer(Context context) {
		String version = StubSettings.get("umeng.update_version");
		String current = null;
		try {
			current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		UpdateResponse response = null;
		if (version != null && !version.equals(current)) {
			response = new UpdateResponse();
			response.version = version;
			response.updateLog = StubSettings.get("umeng.update_log");
		}
		if (updateListener != null) {
			// Only status 0 or 1 here; the real agent also reports no-Wi-Fi and timeout.
			updateListener.onUpdateReturned(response == null ? 1 : 0, response);
		} else if (response != null && autoPopup) {
			showUpdateDialog(context, response);
		}
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		new AlertDialog.Builder(context).setTitle(response.version).setMessage(response.updateLog)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (dialogListener != null) {
							dialogListener.onClick(5);
						}
					}
				}).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (dialogListener != null) {
							dialogListener.onClick(6);
						}
					}
				}).setCancelable(false).show();
	}
}
