/*
 * Reads the current WifiInfo from WifiManager and derives the connected BSSID and the device's
 * Wi-Fi MAC address, caching the MAC after the first successful read.
 */
package com.fentenix.network;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiInfoProvider {

	/**
	 * 获取WifiInfo对象，取不到时返回defValue
	 * 
	 * @param defValue
	 *            取不到WifiInfo时返回的默认值
	 */
	private static Object getWifiInfoOrDefault(Object defValue) {
		WifiManager wifiManager = (WifiManager) DeviceInfo.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			WifiInfo result = null;
			try {
				result = wifiManager.getConnectionInfo();
			} catch (Exception e) {
			}
			if (result != null) {
				defValue = result;
			}
		}
		return defValue;
	}

	private static volatile String cachedBssid = null;

	/**
	 * 获取连接上的WIFI的BSSID，BSSID为空时使用N/A代替
	 * 
	 * @return 返回BSSID，取不到WifiInfo时返回null
	 */
	public static String getBssid() {
		String result = null;
		synchronized (WifiInfoProvider.class) {
			Object info = getWifiInfoOrDefault("N/A");
			// Compared by reference: the same interned literal comes back only when no WifiInfo
			// was obtained.
			if (info != "N/A") {
				result = ((WifiInfo) info).getBSSID();
				if (result == null) {
					result = "N/A";
				}
			}
			cachedBssid = result;
		}
		return result;
	}

	private static volatile String cachedMacAddress = null;

	/**
	 * 获取本机WIFI的MAC地址，地址无效时返回null
	 * 
	 * @return 返回本机WIFI的MAC地址
	 */
	public static String getMacAddress2() {
		// Double-checked under the class lock; a null result, when no WifiInfo is available,
		// leaves the cache empty so the next call tries again, while N/A stays cached.
		if (cachedMacAddress == null) {
			synchronized (WifiInfoProvider.class) {
				if (cachedMacAddress == null) {
					fetchMacAddress();
				}
			}
		}
		// Placeholder values stay cached but are reported as null, the all-F address matched
		// case-insensitively.
		if ("N/A".equals(cachedMacAddress) || "00:00:00:00:00:00".equals(cachedMacAddress) || "FF:FF:FF:FF:FF:FF".equalsIgnoreCase(cachedMacAddress)) {
			return null;
		}
		return cachedMacAddress;
	}

	/**
	 * 取MAC地址
	 */
	private static String fetchMacAddress() {
		String result = null;
		synchronized (WifiInfoProvider.class) {
			Object info = getWifiInfoOrDefault("N/A");
			if (info != "N/A") {
				result = ((WifiInfo) info).getMacAddress();
				if (result == null) {
					result = "N/A";
				}
			}
			cachedMacAddress = result;
		}
		return result;
	}
}
