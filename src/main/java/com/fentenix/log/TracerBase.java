/*
 * Sends each log line to a rolling file tracer and to an external tracer. Each has its own switch,
 * and a master switch covers both. The static initializer picks the log base directory once:
 * external storage when it has more than 16 MB free, otherwise the app's files directory under the
 * rules below. It then builds the shared file config from that directory.
 */
package com.fentenix.log;

import android.os.Environment;

import com.fentenix.statistics.StatisticsBase;
import com.fentenix.statistics.StorageStat;
import com.fentenix.network.DeviceInfo;

import java.io.File;

public class TracerBase {
	private static String basePath = "fentenix" + File.separator + "logs";

	/**
	 * 16*1024*1024 = 16,777,216 bytes, the free space a storage must exceed to hold logs.
	 */
	private static long maxFileBytes = 16 * 1024 * 1024;

    private volatile boolean enabled = true;
    private volatile boolean writerEnabled = true;
    private volatile boolean externalEnabled = true;

    protected FileTracer fileTracer;

	public final void log(String tag, String message) {
		if (enabled) {
			if (writerEnabled && null != fileTracer) {
				// The thread and time are taken at the call, so the line records the caller rather
				// than the writer thread.
				fileTracer.log(Thread.currentThread(), System.currentTimeMillis(), tag, message);
			}
			if (externalEnabled) {
				ExternalTracer.instance.log(Thread.currentThread(), System.currentTimeMillis(), tag, message);
			}
		}
	}
	
	protected static final RollingLogConfig fileConfig;
	static {
		File baseDir = null;
		String logPath = basePath + File.separator + DeviceInfo.getPackageName();
		StorageStat externalStorageStat = StatisticsBase.getExternalStorageStat();
		StorageStat internalStorageStat = StatisticsBase.getInternalStorageStat();
		// If the external stat exists but has too little room, internal storage is used only when
		// its stat exists and has room. If the external stat is null, internal storage is used
		// unless its stat shows too little room, including when that stat is null too.
		if (null != externalStorageStat && externalStorageStat.getAvailableBytes() > maxFileBytes) {
			baseDir = new File(Environment.getExternalStorageDirectory(), logPath);
		} else if (null != externalStorageStat
				? null != internalStorageStat && internalStorageStat.getAvailableBytes() > maxFileBytes
				: null == internalStorageStat || internalStorageStat.getAvailableBytes() > maxFileBytes) {
			baseDir = new File(DeviceInfo.getFilesDir(), logPath);
		}
		// when no storage has enough free space, baseDir stays null
		new RollingLogConfig(baseDir, "IAPP.ui.File.Tracer", ".ui.iapplog");
		// Files under this config end in ".iapplog", and the file tracer's handler thread takes
		// the given name.
		fileConfig = new RollingLogConfig(baseDir, "IAPP.File.Tracer", ".iapplog");
	}
}
