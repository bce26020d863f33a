/*
 * Singleton bridge that gives a game the host app's login state and login and payment flows.
 * getInstance refreshes the held Activity and re-reads the user info cached in the
 * LightAppApplication. login answers at once from that user info, or hands off to LoginPayActivity
 * and parks the callback. The result comes back later through onCallback. Payment works the same
 * way with mPayback and onPayback. Each parked callback fires at most once and is then cleared.
 */
package com.minovan.layaplugin;

import android.app.Activity;

import com.solnovel.lightapp.LightAppApplication;
import com.solnovel.lightapp.model.items.UserInfo;

public class SdkForLoginPay {
	public final static int LAYA_REQUEST_LOGIN = 626;
	public final static int LAYA_REQUEST_PAY   = 628;

	private UserInfo userinfo = null;
	private UserInfoCallBack mCallback = null;
	private PayCallBack mPayback = null;
	private static SdkForLoginPay instance = null;
	private Activity activity = null;

	private SdkForLoginPay(Activity a) {
		activity = a;
	}
	/**
	 * User info is re-read on every call, so a login finished since the last call is seen here. If
	 * a is null, the previous userinfo is kept.
	 */
	public static synchronized SdkForLoginPay getInstance(Activity a) {
		if (instance == null) {
			instance = new SdkForLoginPay(a);
		}
		else {
			instance.activity = a;
		}

		if (instance.activity != null) {
			LightAppApplication app = (LightAppApplication) a.getApplication();
			instance.userinfo = app.getUserInfo();
		}

		return instance;
	}

	public String checkLogin() {
		// Gives {state:1} when user info is cached and {state:0} otherwise.
		String str = "{state:" + (isLogin() ? "1" : "0") + "}";
		return str;
	}

	public String getUserInfo() {
		// With no cached user, each field is an empty string, so the result is
		// {"userid":"","username":"","token":""}.
		String str =
				"{"
						+ "\"userid\":" + "\"" + (userinfo == null ? "" : userinfo.getUserid()) + "\""
						+ ","
						+ "\"username\":" + "\"" + (userinfo == null ? "" : userinfo.getNickname()) + "\""
						+ ","
						+ "\"token\":" + "\"" + (userinfo == null ? "" : userinfo.getAuth()) + "\""
						+ "}";
		return str;
	}
	protected boolean isLogin() {
		return userinfo != null;
	}

	/**
	 * When already logged in, the callback runs synchronously and is dropped. Otherwise it waits
	 * for onCallback. If activity is null, nothing starts and the callback stays parked. An
	 * exception clears it without ever calling it.
	 */
	public void login(String iconCode, UserInfoCallBack callBack) {
		mCallback = callBack;
		try {
			if (isLogin()) {
				mCallback.onCallback(true, getUserInfo());
				mCallback = null;
			}
			else {
				if (activity != null) {
					LoginPayActivity.SolnovelLogin(iconCode, activity);
				}
			}
		}
		catch (Exception e) {
			mCallback = null;
		}
	}

	/**
	 * One-shot: a second result with no new login call reaches nobody.
	 */
	public void onCallback(boolean success, String retString) {
		if (mCallback != null) {
			mCallback.onCallback(success, retString);
		}
		mCallback = null;
	}
	public void onPayback(boolean success) {
		if (mPayback != null) {
			mPayback.onPayback(success);
		}
		mPayback = null;
	}

	public static interface UserInfoCallBack {
		public void onCallback(boolean success, String retString);
	}
	public static interface PayCallBack {
		public void onPayback(boolean success);
	}

	/**
	 * Unlike login, the activity is passed on even when it is null.
	 */
	public void pay(final String iconCode, String gameUid, float price, int count, String productID, String payorderID, PayCallBack payback) {
		mPayback = payback;
		try {
			LoginPayActivity.SolnovelPay(iconCode, activity, gameUid, price, count, productID, payorderID);
		}
		catch (Exception e) {
			mPayback = null;
		}
	}

	public void testPay(final String iconCode, String gameUid, float price, int count, String productID, String payorderID, PayCallBack payback) {
		mPayback = payback;
		try {
			LoginPayActivity.SolnovelPay(iconCode, activity, gameUid, price, count, productID, payorderID);
		}
		catch (Exception e) {
			mPayback = null;
		}
	}

}
