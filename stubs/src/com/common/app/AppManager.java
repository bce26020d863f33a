package com.common.app;

import android.app.Activity;

import com.crash.report.CrashReportHelper;

/**
 * Stand-in for the activity-stack helper of a common app library: it finishes the open
 * activities of a class, from the stack the crash-report stand-in keeps.
 */
public final class AppManager {

	private static final AppManager INSTANCE = new AppManager();

	public static AppManager getInstance() {
		return INSTANCE;
	}

	public void finishActivity(Class<?> type) {
		for (Activity activity : CrashReportHelper.openActivities()) {
			if (activity.getClass() == type) {
				activity.finish();
			}
		}
	}
}
