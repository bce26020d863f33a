/*
 * Package-manager lookups. One finds the authority of the first installed content provider guarded
 * by the launcher READ_SETTINGS permission. Another finds the package of the activity that
 * resolves the home intent. The third reads a string from this app's manifest meta-data. Each
 * returns null when nothing is found.
 */
package com.solnovel.lightapp.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * 桌面（launcher）信息
 */
final class LauncherUtils {

	/** 读取桌面设置的 provider 的 authority，没有时为 null */
	static String getLauncherAuthority(Context context) {
		// Scans every installed package's providers and returns the first match in the order the
		// package manager lists them.
		List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
		for (PackageInfo pack : packs) {
			if (pack.providers == null) continue;
			for (ProviderInfo provider : pack.providers) {
				if ("com.android.launcher.permission.READ_SETTINGS".equals(provider.readPermission)) {
					return provider.authority;
				}
			}
		}
		return null;
	}

	/** 默认桌面的包名 */
	static String getPackageName(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// With several home apps and no default set, resolveActivity can return the system chooser
		// instead of a launcher.
		ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
		return info == null || info.activityInfo == null ? null : info.activityInfo.packageName;
	}

	/** 本应用的 meta-data */
	static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Bundle.getString returns null for a missing key or a non-string value.
			return info.metaData == null ? null : info.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
