package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push SDK: the intent actions and extras its receiver reads, and the
 * calls that connect to and leave the push service. No push service is reached here; a test
 * sends the SDK's broadcasts itself.
 */
public final class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.REGISTRATION";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.MESSAGE_RECEIVED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.NOTIFICATION_RECEIVED";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.RICHPUSH_CALLBACK";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE_STATE";

	/** connects to the push service (none here) */
	public static void init(Context context) {
	}

	/** leaves the push service */
	public static void stopPush(Context context) {
	}
}
