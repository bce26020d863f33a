package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK's entry: there is nothing to initialise here.
 */
public final class ShareSDK {
	public static void initSDK(Context context) {
	}
}
