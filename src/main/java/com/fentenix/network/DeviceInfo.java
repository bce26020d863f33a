/*
 * Keeps the Context passed to init in a static field and answers device questions from it:
 * package, files directory, system services, identifiers, screen, CPU, disk, build and network
 * facts. Most getters compute once and keep the answer in a private static field, so later calls
 * return the stored value even if the device changes. Call init before anything that needs the
 * Context; until then many of those getters return null or a fallback value. Network answers are
 * delegated to NetworkHelper and its WifiAddressHolder.
 */
package com.fentenix.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentTabHost;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

public final class DeviceInfo {
    /**
     * Assigned only by init; each getter that needs the Context checks it for null first.
     */
    private static Context context = null; // 全局Context对象
    private static String TAG = "Global";
    /**
     * Cached results of getDeviceId and getUniqueId; null means not yet computed.
     */
    private static String deviceId;
    private static String uniqueId;

    public final static Context getContext() {
        if (context == null) {
            // Only logs, then still returns null, so callers must handle a missing Context.
            Log.e(TAG, "Global's Context is NULL");
        }
        return context;
    }

    public final static Object getSystemService(String name) {
        Object obj = null;
        // Returns null rather than throwing when init has not run; getDeviceId and getScreenSize
        // cast this result directly.
        if (context != null) {
            obj = context.getSystemService(name);
        }
        return obj;
    }

    private static boolean debugEnabled = false;

    /**
     * 必须由某个全局Context进行调用<br />
     * 目的是赋值给全局的Context<br />
     * 之后便可从例如DeviceInfo.getContext、DeviceInfo.getUuid这些方法获取设置的内容<br />
     * 
     * @param context
     *            全局Context，建议Application对象
     */
    public final static void init(Context context) {
        // Stored before the try, so the Context is kept even if reading its ApplicationInfo fails.
        DeviceInfo.context = context;
        try {
            // Debug mode follows the FLAG_DEBUGGABLE bit of the application's flags.
            debugEnabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            if (debugEnabled) {
                Log.w(TAG, "HEY MAN!! DEBUG is ON");
            }
        } catch (Exception e) {
            // Any exception, such as a null context here, leaves debugging off.
            debugEnabled = false;
        }

        initialized = true;
        // A fresh random UUID on every init, so getUuid identifies one run and stays null before
        // the first init.
        uuid = UUID.randomUUID().toString();
    }

    public final static Looper getMainLooper() {
        if (context != null) {
            return context.getMainLooper();
        }
        return null;
    }

    public final static String getPackageName() {
        if (context != null) {
            return context.getPackageName();
        }
        return null;
    }

    public final static File getFilesDir() {
        if (context != null) {
            return context.getFilesDir();
        }
        return null;
    }

    /**
     * 获取当前客户端本次运行版本唯一号，每次重启该值变化一次
     * 
     * @return 返回当前客户端UUID
     */
    public final static String getUuid() {
        return uuid;
    }

    private static String uuid = null;
    private static boolean initialized = false;

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getDeviceId() {
        if (deviceId != null) {
            return deviceId;
        }

        // With no Context this is null; the exception that follows is caught below and becomes
        // N/A.
        TelephonyManager telephonyMgr = (TelephonyManager) DeviceInfo.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            deviceId = telephonyMgr.getDeviceId();
        } catch (Exception e) {
            // The N/A fallback is cached, so a failed lookup is not retried; a null id from the
            // platform is not cached and is asked for again on the next call.
            deviceId = "N/A";
            Log.e(DeviceInfo.TAG, "get device id fail", e);
        }
        return deviceId;
    }

    public static String getNetworkAddress() {
        // Returns an empty string when no network is available; otherwise the isMobile result
        // picks between the WifiAddressHolder MAC and the wlan0 IPv4 address.
        return NetworkHelper.isAvailable() ? NetworkHelper.isMobile() ? NetworkHelper.WifiAddressHolder.getMacAddress2() : getWlanIp() : "";
    }

    private static String screenSize = null;

    public static String getScreenSize() {
        String ss = DeviceInfo.screenSize;
        if (ss != null) {
            return ss;
        }
        final WindowManager windowManager = (WindowManager) DeviceInfo.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Formatted as width*height in pixels, e.g. 1080*1920; computed once, so a later rotation
        // is not reflected.
        ss = displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
        DeviceInfo.screenSize = ss;
        return ss;
    }

    public static String getNetworkTypeName() {
        return NetworkHelper.getNetworkState().getType().getName();
    }

    public static String getMacAddress() {
        return NetworkHelper.getMacAddress();
    }

    private static String cpuInfo = null;

    public static String getCpuInfo() {
        String info = DeviceInfo.cpuInfo;
        if (info != null) {
            return info;
        }

        String[] dataArr = { "", "" };
        // choose and open resource file; it is closed however the reading ends
        try (BufferedReader in = new BufferedReader(new FileReader("/proc/cpuinfo"), 8192)) {
            // put split line into String array
            String[] pa = in.readLine().split("\\s+");
            // Tokens 0 and 1 are skipped and the rest joined with a trailing space each; e.g. the
            // line "Processor : ARMv7 rev 0" gives "ARMv7 rev 0 ".
            for (int i = 2; i < pa.length; i++) {
                dataArr[0] += pa[i] + " ";
            }
            String cpuinfoLine = in.readLine();
            dataArr[1] += cpuinfoLine.split("\\s+")[2];
        } catch (IOException e) {
            // On IOException the empty string is returned and cached, so the file is not read
            // again.
            Log.e(TAG, "getCpuInfo fail", e);
        }

        info = dataArr[0];
        DeviceInfo.cpuInfo = info;
        return info;
    }

    private static JSONObject diskSpace = null;

    /**
     * A failure returns null and is retried on the next call.
     */
    public static JSONObject getDiskSpace() {
        try {
            if (diskSpace != null) {
                return diskSpace;
            }

            // The cache object exists before it is filled, so the catch below must clear it or a
            // half-filled object would be returned on later calls.
            diskSpace = new JSONObject();
            long space = 0L;
            long innerSpace = 0L;
            String ds = Environment.getExternalStorageState();
            // External space counts only when storage is mounted, read-only included; otherwise
            // external stays 0.
            boolean isMounted = Environment.MEDIA_MOUNTED.equals(ds) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(ds);
            if (isMounted) {
                space = DiskSpace.fromFile(Environment.getExternalStorageDirectory()).getAvailableBytes();
            }
            // Without a Context the files directory is null, and DiskSpace.fromFile then reports 0
            // rather than throwing.
            innerSpace = DiskSpace.fromFile(DeviceInfo.getFilesDir()).getAvailableBytes();
            diskSpace.put("external", space);
            diskSpace.put("innernal", innerSpace);
        } catch (Exception e) {
            Log.e(DeviceInfo.TAG, "get disk space fail", e);
            diskSpace = null;
            return null;
        }
        return diskSpace;
    }

    private static String model = null;

    /**
     * 获取设备型号<br/>
     * 例如:Nexus 4<br/>
     * 
     * @return 返回设备型号
     */
    public static String getDeviceModel() {
        String value = DeviceInfo.model;
        if (value != null) {
            return value;
        }
        value = android.os.Build.MODEL;
        DeviceInfo.model = value;
        return value;
    }

    private static String manufacturer = null;

    /**
     * 获取设备的生产商<br/>
     * 例如:Samsung<br/>
     */
    public static String getManufacturer() {
        String value = DeviceInfo.manufacturer;
        if (value != null) {
            return value;
        }
        value = android.os.Build.MANUFACTURER;
        DeviceInfo.manufacturer = value;
        return value;
    }

    private static String osVersion = null;

    /**
     * 获取当前操作系统的版本<br/>
     * 例如:Android 4.4<br/>
     */
    public static String getOsVersion() {
        String value = DeviceInfo.osVersion;
        if (value != null) {
            return value;
        }
        value = "Android " + android.os.Build.VERSION.RELEASE;
        DeviceInfo.osVersion = value;
        return value;
    }

    public final static String getBuildId() {
        return android.os.Build.DISPLAY;
    }

    public static String getTimeZoneName() {
        TimeZone timeZone = TimeZone.getDefault();
        // Short name of the default zone in standard, non-daylight time, read fresh on every call
        // unlike the cached getters.
        return timeZone.getDisplayName(false, TimeZone.SHORT);
    }

    public static String getUniqueId() {
        String u = DeviceInfo.uniqueId;
        if (u != null) {
            return u;
        }

        // 注:在发现部份机某些情况下Settings.Secure.ANDROID_ID取不到值/取到空值
        String id = "";
        // Without a Context, or when the lookup yields null, the ANDROID_ID part is an empty
        // string.
        if (context != null) {
            id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id == null) {
                id = "";
            }
        }
        // Device id, ANDROID_ID and WLAN MAC are joined in that order and passed to
        // FragmentTabHost.a_2.w; a null part becomes the text "null" under Java string
        // concatenation, and the result is cached.
        u = FragmentTabHost.a_2.w(DeviceInfo.getDeviceId() + id + NetworkHelper.WifiAddressHolder.getMacAddress2());
        DeviceInfo.uniqueId = u;
        return u;
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    private static String ipAddress = null;

    /**
     * 取得手机WIFI的IP地址
     * 
     * @return 返回手机WIFI的IP地址
     */
    private static String getWlanIp() {
        // Only a found address is cached; when none is found null is returned and the interfaces
        // are scanned again on the next call.
        if (ipAddress != null) {
            return ipAddress;
        }

        try {
            List<NetworkInterface> interfaceList = java.util.Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaceList) {
                // Only the interface whose display name is exactly wlan0 is considered, and its
                // first IPv4 address wins; IPv6 addresses are skipped.
                if (networkInterface.getDisplayName().equals("wlan0")) {
                    List<InetAddress> addressList = java.util.Collections.list(networkInterface.getInetAddresses());
                    for (InetAddress address : addressList) {
                        if (address instanceof Inet4Address) {
                            ipAddress = address.getHostAddress();
                            return ipAddress;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            Log.e(TAG, "getHardwareAddress fail", e);
        }
        return null;
    }
}
