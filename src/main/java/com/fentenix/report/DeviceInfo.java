/*
 * Collects device and environment values into one JSON object. Most values come from the network
 * package's class with the same simple name, so that class is always written fully qualified.
 * Country and language come from the default Locale, for example US and en for an en_US locale.
 */
package com.fentenix.report;

import android.util.Log;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo {
	public static JSONObject build(){
		JSONObject deviceInfo = new JSONObject();
		try
        {
			deviceInfo.put("deviceId", com.fentenix.network.DeviceInfo.getDeviceId());
			deviceInfo.put("mac", com.fentenix.network.DeviceInfo.getNetworkAddress());
			deviceInfo.put("TerminalId", com.fentenix.network.DeviceInfo.getUniqueId());
			deviceInfo.put("model", com.fentenix.network.DeviceInfo.getDeviceModel());
			deviceInfo.put("osVersion", com.fentenix.network.DeviceInfo.getOsVersion());
			deviceInfo.put("screen", com.fentenix.network.DeviceInfo.getScreenSize());
			deviceInfo.put("country", Locale.getDefault().getCountry());
			deviceInfo.put("language", Locale.getDefault().getLanguage());
			deviceInfo.put("timeZone", com.fentenix.network.DeviceInfo.getTimeZoneName());
			deviceInfo.put("network", com.fentenix.network.DeviceInfo.getNetworkTypeName());
			deviceInfo.put("IMSI", com.fentenix.network.DeviceInfo.getImsi());
			deviceInfo.put("cpuAbi", com.fentenix.network.DeviceInfo.getCpuInfo());
			deviceInfo.put("diskSpace", com.fentenix.network.DeviceInfo.getDiskSpace());
			deviceInfo.put("manufacturer", com.fentenix.network.DeviceInfo.getManufacturer());
			deviceInfo.put("displayName", com.fentenix.network.DeviceInfo.getBuildId());
        } catch (JSONException e)
        {
            Log.e("DeviceInfo", "to jason fail why?", e);
            // If any put fails, the whole result is null. Callers get every field or none and must
            // check for null.
            deviceInfo = null;
        }
		return deviceInfo;
	}
}
