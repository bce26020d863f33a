/*
 * Picks the directory for the statistics file and builds the shared static TracerConfig that
 * FileTracer uses. It also offers static storage helpers that FileTracer's openStream consults.
 * The constructor prefers external storage when it is mounted and has more than minFreeSpace free,
 * falls back to the internal files directory, and otherwise leaves the directory null. record
 * passes an event to the tracer only when both enabled flags are set and a tracer exists.
 */
package com.fentenix.statistics;

import android.content.SharedPreferences;
import android.os.Environment;

import com.fentenix.network.DeviceInfo;
import com.fentenix.network.NetworkHelper;

import java.io.File;
import java.util.Map;

public class StatisticsBase implements SharedPreferences.OnSharedPreferenceChangeListener, android.support.v4.content.a_2.a_3
{
    private static String baseDirName;
    private static int defaultMaxFileSize;
    public static long minFreeSpace;
    public static boolean externalStorageUsed;
    protected static TracerConfig config;

    private int logLevel;
    private long maxAge;
    private int bufferSize;
    private volatile boolean recordingEnabled;
    private volatile boolean sendingEnabled;
    private volatile boolean initialized;
    protected FileTracer tracer;

    static {
        StatisticsBase.baseDirName = "paykit" + File.separator + "statistics";
        // defaultMaxFileSize becomes the tracer's maximum file length. minFreeSpace is the
        // threshold both for choosing the directory here and for each write in openStream.
        StatisticsBase.defaultMaxFileSize = 0x800000;
        StatisticsBase.minFreeSpace = 0x1000000;
        StatisticsBase.externalStorageUsed = false;
        StatisticsBase.config = null;
    }

    public StatisticsBase() {
        super();
        this.logLevel = 1;
        this.maxAge = 604800;
        // bufferSize becomes the config's buffer size. In FileTracer it sets both the flush
        // threshold and the length of the copy array.
        this.bufferSize = 200;
        this.recordingEnabled = true;
        this.sendingEnabled = true;
        this.initialized = true;
        String basePath = StatisticsBase.baseDirName + File.separator + DeviceInfo.getPackageName();

        StorageStat ext_stat = getExternalStorageStat();
        StorageStat data_stat = StorageStat.of(Environment.getDataDirectory());

        File base = null;
        boolean use_ext = true;
        // Without enough free space on any storage the directory stays null
        chooseDir: {
            if (ext_stat != null) {
                if (ext_stat.getFreeSpace() > StatisticsBase.minFreeSpace) {
                    StatisticsBase.externalStorageUsed = true;
                } else {
                    if (data_stat.getFreeSpace() <= StatisticsBase.minFreeSpace) {
                        break chooseDir;
                    }
                    StatisticsBase.externalStorageUsed = false;
                    use_ext = false;
                }
            } else {
                if (data_stat.getFreeSpace() <= StatisticsBase.minFreeSpace) {
                    break chooseDir;
                }
                StatisticsBase.externalStorageUsed = false;
                use_ext = false;
            }
            if (use_ext) {
                base = new File(Environment.getExternalStorageDirectory(), basePath);
            } else {
                base = new File(DeviceInfo.getFilesDir(), basePath);
            }
        }

        NetworkHelper.register(this);
        // Every construction replaces the static config. Subclasses read it right after super()
        // returns.
        StatisticsBase.config = new TracerConfig(base, this.logLevel,
                StatisticsBase.defaultMaxFileSize, this.bufferSize,
                "paykit.statistcs.Tracer", ".log", this.maxAge);
    }

    /**
     * Returns null unless the state is mounted or mounted read-only. Callers treat null as meaning
     * external storage is unavailable.
     */
    public static StorageStat getExternalStorageStat() {
        StorageStat stat = null;
        String state = Environment.getExternalStorageState();
        boolean mounted = "mounted".equals(state) || "mounted_ro".equals(state);
        if (mounted) {
            stat = StorageStat.of(Environment.getExternalStorageDirectory());
        }

        return stat;
    }

    public static StorageStat getDataStorageStat() {
        return StorageStat.of(Environment.getDataDirectory());
    }

    public static boolean isExternalStorageUsed() {
        return StatisticsBase.externalStorageUsed;
    }

    public static void disableExternalStorage() {
        // openStream calls this after falling back to internal storage, so later free-space checks
        // use the data partition.
        StatisticsBase.externalStorageUsed = false;
    }

    public final void record(String arg1, String arg2, Map data) {
        if (this.recordingEnabled && this.sendingEnabled && this.tracer != null) {
            this.tracer.log(arg1, arg2, data);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences arg1, String arg2) {
    }
}
