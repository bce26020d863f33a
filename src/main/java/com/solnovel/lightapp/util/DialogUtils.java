/*
 * Builds an OK/Cancel alert dialog with resource button labels, and reads the page URL from the
 * ad-sweep rules JSON saved in prefs.
 */
package com.solnovel.lightapp.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.solnovel.lightapp.R;

import org.json.JSONObject;

/**
 * 对话框与去广告设置
 */
public final class DialogUtils {

	/** 确定、取消两个按钮的对话框 */
	public static void showDialog(Context context, int icon, String title, String message,
			DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
		new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.btn_sure, ok).setNegativeButton(R.string.btn_cancel, cancel).show();
	}

	/** 启动时取得的去广告规则（client/adsweep_fromdb）中的页面地址 */
	public static String getAdsweepUrl(Context context) {
		JSONObject rules = Utils.parseJsonObject(PrefsUtil.getString(context, "LightAppAdsweep"));
		// Returns null when no rules are stored, when they don't parse, or when they lack url.
		return rules == null ? null : rules.optString("url", null);
	}
}
