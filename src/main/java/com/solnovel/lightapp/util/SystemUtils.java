/*
 * Static helpers for Android system tasks: opening pages in one of two web view activities,
 * filtering quick repeated taps, checking and creating launcher shortcuts, starting and stopping
 * LocalService, and reading network, screen, device and version data. initFavoritesUri must run
 * before isShortcutExist, because favoritesUri starts null and the check returns false until it is
 * set. createDesktopShortcut relies on that check to avoid a second shortcut. The
 * useTencentWebView flag is true here and no code in this class changes it. It chooses the
 * activity in startWebActivity, openWebPage and createDesktopShortcut.
 */
package com.solnovel.lightapp.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.Intent.ShortcutIconResource;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.model.CacheEntry;
import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.service.LocalService;
import com.solnovel.lightapp.tx5.TencentWebViewActivity;
import com.solnovel.lightapp.ui.activities.WebViewActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("NewApi")
public final class SystemUtils {
	/**
	 * Time of the last accepted click in milliseconds. It starts at 0 and only isRapidClick
	 * updates it.
	 */
	private static long lastClickTime;
	
	private static boolean useTencentWebView = true;
	private static String TAG = SystemUtils.class.getSimpleName();

	private static String favoritesUri = null;

	/**
	 * Returns twice the processor count plus one, capped at maxCount. For example, 2 processors
	 * give 5. With maxCount 8, 4 processors would give 9, so 8 is returned.
	 */
	public static int computeThreadCount(int maxCount) {
		int threadCount;
		int i = Runtime.getRuntime().availableProcessors() * 2;
		if (i + 1 <= maxCount) {
			threadCount = i + 1;
		} else {
			threadCount = maxCount;
		}
		return threadCount;
	}

	/**
	 * Computed once, at class load, with a cap of 8.
	 */
	public static final int POOL_SIZE = computeThreadCount(8);

	/* 初始化获取launch标准favorites的uri地址 */
	public static void initFavoritesUri(Context context) {
		StringBuilder uriBuilder = new StringBuilder();
		String authority = LauncherUtils.getLauncherAuthority(context);
		if (authority == null || authority.trim().equals("")) {
			authority = LauncherUtils.getPackageName(context)+ ".permission.READ_SETTINGS";
			authority = LauncherUtils.getMetaData(context, authority);
		}
		uriBuilder.append("content://");
		// If both lookups give nothing, the stock launcher authority is picked by SDK level. Below
		// FROYO it is launcher, below KITKAT launcher2, and otherwise launcher3.
		if (TextUtils.isEmpty(authority)) {
			int mSDKVersion = Build.VERSION.SDK_INT;
			if (mSDKVersion < Build.VERSION_CODES.FROYO)
				uriBuilder.append("com.android.launcher.settings");
			else if (mSDKVersion < Build.VERSION_CODES.KITKAT) {
				uriBuilder.append("com.android.launcher2.settings");
			} else {
				uriBuilder.append("com.android.launcher3.settings");
			}
		} else {
			uriBuilder.append(authority);
		}
		uriBuilder.append("/favorites?notify=true");
		favoritesUri = uriBuilder.toString();
	}

	/**
	 * The title travels in the "AppointShareTitle" extra. The url is parsed without the null or
	 * empty check that openWebPage makes. context must be an Activity, because it is cast for the
	 * transition after startActivity has already run.
	 */
	public static void startWebActivity(Context context, String title, String url) {
		Uri uri = Uri.parse(url);
		Intent intent;
		if (SystemUtils.useTencentWebView) {
			intent = new Intent(context, TencentWebViewActivity.class);
		} else {
			intent = new Intent(context, WebViewActivity.class);
		}
		intent.setData(uri);
		intent.putExtra("AppointShareTitle", title);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}
	
	/**
	 * 判断是否为过快的点击（距上次点击不足500毫秒）。
	 */
	public static synchronized boolean isRapidClick() {
		// Returns true when less than 500 ms have passed since the last accepted click. A rejected
		// tap does not move lastClickTime, so taps at 1000, 1400 and 1800 ms give false, true,
		// false. Because the method is synchronized, two threads cannot both read the old time and
		// both pass.
		long lastTime = System.currentTimeMillis();
		if (lastTime - lastClickTime < 500) {
			return true;
		}
		lastClickTime = lastTime;
		return false;
	}


	/* 保存云端应用管理项 */
	public static boolean saveProductItem(Context context, ProductItem productItem) {
		// With a context but no item, shows the error toast and returns false; with no context,
		// returns false without a toast. On success the item's unique id goes to
		// CloudAppManager.add, a success toast is shown and true is returned.
		boolean bSave = false;
		if (context == null || productItem == null) {
			if (context != null) {
				Utils.showToast(context, context.getResources().getString(R.string.web_module_save_error), Toast.LENGTH_SHORT);
			}
			bSave = false;
		} else {
			CloudAppManager.add(context, productItem.getUniqueId());
			Utils.showToast(context, context.getResources().getString(R.string.web_module_save_success), Toast.LENGTH_SHORT);
			bSave = true;
		}
		return bSave;
	}

	/* 判断桌面是否存在该程序的快捷方式 */
	public static boolean isShortcutExist(Context context, String shortcutTitle) {
		boolean existed = false;
		// Returns false for a null context, an empty title, or a favoritesUri that
		// initFavoritesUri has not yet set.
		if (context == null || StringUtils.isEmpty(shortcutTitle)) {
			return false;
		}
		ContentResolver resolver = context.getContentResolver();
		if (!StringUtils.isEmpty(favoritesUri)) {
			try {
				// Queries the launcher favorites table for rows whose title equals shortcutTitle,
				// and any matching row counts as existing. A query exception is logged and leaves
				// the result false.
				Cursor cursor = resolver
						.query(Uri.parse(favoritesUri),
								new String[] { "title", "iconResource" },
								"title=?", new String[] { shortcutTitle }, null);
				existed = (cursor != null && cursor.getCount() > 0);
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			} catch (Exception e) {
				Log.e("isShortCutExist", String.valueOf(e.getMessage()));
			}
		}
		return existed;
	}

	// 拼接设备型号、系统版本、设备ID与MAC地址
	public static String getDeviceInfo(Context context) {
		// The result has the form model/SDK/release. When a context is given, /deviceId/mac is
		// appended, so "X/19/4.4" gains two more segments.
		String model, deviceID, macAddress;
		model = Build.MODEL;
		String deviceInfo = model + "/" + Build.VERSION.SDK + "/" + Build.VERSION.RELEASE;
		if (context != null) {
			// Needs the telephony service. A null device id or MAC is appended as the text "null"
			// by string concatenation.
			deviceID = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			if (!StringUtils.isEmpty(deviceInfo)) {
				deviceInfo += "/" + deviceID;
			}
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (wifi != null) {
				macAddress = wifi.getConnectionInfo().getMacAddress();
				deviceInfo += "/" + macAddress;
			}
		}
		return deviceInfo;
	}

	/* 创建桌面快捷方式 */
	@SuppressLint("NewApi")
	public static boolean createDesktopShortcut(Context context, ProductItem productItem) {
		// Returns false only for a null context or item, or when sending the broadcast throws.
		// When the shortcut already exists, it shows a toast and still returns true.
		boolean creationSuccess = true;
		if (context == null || productItem == null) {
			creationSuccess = false;
		} else {
			Bitmap icon = null;
			// The icon is taken only from the image loader's cache and nothing is downloaded here.
			// An uncached image falls back to the app's launcher icon resource below.
			if (!StringUtils.isEmpty(productItem.getImgUrl())) {
				if (ImageLoaderUtil.getImageLoader().hasCache(productItem.getImgUrl())) {
					CacheEntry<Bitmap> clientCacheEntry = ImageLoaderUtil.getImageLoader().getCacheEntry(productItem.getImgUrl());
					if (clientCacheEntry != null) {
						icon = clientCacheEntry.getValue();
					}
				}
			}
			if (!isShortcutExist(context, productItem.getTitle())) {
				// The openFromShortcut mark is set on the result of getCloneItem, not on
				// productItem itself.
				ProductItem copyItem = (ProductItem) productItem.getCloneItem();
				copyItem.setOpenFromShortcut(true);
				// Recorded before the broadcast, so the add is counted even if sending then fails.
				StatisticsCollector.getInstance().recordAddShortcut(copyItem.getUniqueId(), copyItem.getSiteId());
				Intent resultIntent = new Intent(
						"com.android.launcher.action.INSTALL_SHORTCUT");
				resultIntent.putExtra("android.intent.extra.shortcut.NAME",
						copyItem.getTitle());
				resultIntent.putExtra("url", copyItem.getUrl());
				// A "duplicate" value of false asks the launcher not to add a second shortcut with
				// the same name.
				resultIntent.putExtra("duplicate", false);
				
				String newClassName = SystemUtils.useTencentWebView ? 
		    			"tx5.TencentWebViewActivity" : ".ui.activities.WebViewActivity";
				ComponentName componentName = new ComponentName(context.getPackageName(), newClassName);
				Intent shortCutIntent = new Intent(Intent.ACTION_MAIN).setComponent(componentName);
				resultIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
						shortCutIntent);
				// A cached bitmap is scaled to the system app icon size, so the shortcut matches
				// other launcher icons.
				int dim = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
				if (icon != null) {
					resultIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON,Bitmap.createScaledBitmap(icon, dim, dim, false));
				} else {
					resultIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
							ShortcutIconResource.fromContext(context, R.drawable.ic_launcher));
				}
				Intent appintent;
				if (SystemUtils.useTencentWebView) {
					appintent = new Intent(context.getApplicationContext(), TencentWebViewActivity.class);
				}else{
					appintent = new Intent(context.getApplicationContext(), WebViewActivity.class);
				}
				// ACTION_MAIN with CATEGORY_LAUNCHER, plus the item's json string as the data URI,
				// is the intent stored under EXTRA_SHORTCUT_INTENT. An empty json leaves the data
				// unset.
				appintent.setAction(Intent.ACTION_MAIN);
				appintent.addCategory(Intent.CATEGORY_LAUNCHER);
				if (!StringUtils.isEmpty(copyItem.getJson())) {
					appintent.setData(Uri.parse(copyItem.getJson()));
				}
				resultIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
						appintent);
				// A failing broadcast shows the global-failure toast and returns false at once,
				// skipping the success toast.
				try {
					context.sendBroadcast(resultIntent);
				} catch (Exception e) {
					e.printStackTrace();
					Utils.showToast(context,
							context.getResources().getString(
									R.string.shortcut_make_global_fail), Toast.LENGTH_SHORT);
					return false;
				}
				Utils.showToast(context,
						context.getResources().getString(
								R.string.shortcut_make_desktop_success), Toast.LENGTH_SHORT);
				creationSuccess = true;
			} else {
				Utils.showToast(context,context.getResources().getString(
						R.string.shortcut_exist_desktop), Toast.LENGTH_SHORT);
				creationSuccess = true;
			}
		}
		return creationSuccess;
	}

	/* 检测应用是否被安装 */
	public static boolean isPackageInstalled(Context context, String targetPackage) {
		// Collects the names of all installed packages and checks whether targetPackage is among
		// them. A null package list gives false.
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
		List<String> packageNames = new ArrayList<String>();
		if (packageInfos != null) {
			for (int i = 0; i < packageInfos.size(); i++) {
				String packageName = packageInfos.get(i).packageName;
				packageNames.add(packageName);
			}
		}
		return packageNames.contains(targetPackage);
	}

	//Local服务
	/* 检测轻量service一定存在 */
	public static void startLocalServiceIfNeeded(Context context) {
		// Starts LocalService only when no running service has its exact class name.
		boolean isRunning = SystemUtils.isServiceRunning(context, LocalService.class.getName());
		if (!isRunning) {
			Intent intent = new Intent();
			intent.setClass(context, LocalService.class);
			context.startService(intent);
		}
	}

	/**
	 * 判断指定service服务是否开启
	 * 
	 * @return 是否已经开启
	 */
	public static boolean isServiceRunning(Context context,String serviceName) {
		// Scans every running service, with Integer.MAX_VALUE as the limit, and compares class
		// names exactly with equals.
		boolean isRun = false;
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> servicesList = manager.getRunningServices(Integer.MAX_VALUE);
		Iterator<ActivityManager.RunningServiceInfo> iterator = servicesList.iterator();
		while(iterator.hasNext()){
			ActivityManager.RunningServiceInfo si = iterator.next();
			if(si.service.getClassName().equals(serviceName)){
				isRun = true;
			}
		}
		return isRun;
	}

	/**
	 * 轻量应用的service服务停止
	 */
	public static void stopLocalService(Context context) {
		// Stops LocalService only when isServiceRunning finds it.
		boolean isServiceRunning = SystemUtils.isServiceRunning(context, LocalService.class.getName());
		if (isServiceRunning) {
			Intent intent = new Intent();
			intent.setClass(context, LocalService.class);
			context.stopService(intent);
		}
	}

	/* 打开网页 */
	public static void openWebPage(Context context, String url) {
		// Does nothing for a null context or an empty url. Unlike startWebActivity it sends no
		// title extra. context must still be an Activity for the transition cast.
		if (context == null || StringUtils.isEmpty(url)) {
			return;
		}
		Uri uri = Uri.parse(url);
		Intent intent;
		if (SystemUtils.useTencentWebView) {
			intent = new Intent(context, TencentWebViewActivity.class);
		} else {
			intent = new Intent(context, WebViewActivity.class);
		}
		intent.setData(uri);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}

	public static boolean isNetworkConnected(Context context) {
		boolean retval = false;
		try {
			ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connManager != null) {
				NetworkInfo netInfo = connManager.getActiveNetworkInfo();
				if (netInfo != null) {
					// The network counts as connected only when the active network reports both
					// isConnected and State.CONNECTED. Any exception is logged and the method
					// returns false.
					if (netInfo.isConnected() && netInfo.getState() == NetworkInfo.State.CONNECTED) {
						retval = true;
					}
				}
			}
		} catch (Exception e) {
			Log.v("error", e.toString());
		}
		return retval;
	}

	/**
	 * Width and height are in pixels, read from the resources' display metrics.
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 获取app版本号
	 */
	public static String getAppVersionName(Context context) {
		// Falls back to "1.0" only when the lookup throws. A package with no versionName yields
		// null.
		String versionName = "1.0";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
}
