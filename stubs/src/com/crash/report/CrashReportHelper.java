package com.crash.report;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the crash-report SDK: it keeps the stack of the app's open activities (each
 * registers when created and unregisters when destroyed) and is the reporter the app's uncaught
 * exception handler hands crashes to. Nothing is uploaded.
 */
public final class CrashReportHelper {

	private static final CrashReportHelper INSTANCE = new CrashReportHelper();
	private static CrashReportHelper reporter;
	static final List<Activity> activities = new ArrayList<Activity>();

	public static CrashReportHelper getInstance() {
		return INSTANCE;
	}

	/** the reporter once set up, else null */
	public static CrashReportHelper getReporter() {
		return reporter;
	}

	public static void setup() {
		reporter = INSTANCE;
	}

	public static synchronized void register(Activity activity) {
		activities.add(activity);
	}

	public static synchronized void unregister(Activity activity) {
		activities.remove(activity);
	}

	/** true when the activity is the only one open, so that closing it leaves the app */
	public static synchronized boolean needsMainActivity(Activity activity) {
		for (Activity open : activities) {
			if (open != activity && !open.isFinishing()) {
				return false;
			}
		}
		return true;
	}

	/** at the app's exit */
	public void release(Context context) {
		reporter = null;
	}

	public static synchronized List<Activity> openActivities() {
		return new ArrayList<Activity>(activities);
	}
}
