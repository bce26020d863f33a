/*
 * Holds the settings and chooses the file for the rolling log. Files sit in a subdirectory whose
 * name is built from the current time with the pattern "yyyy-MM-dd", and each file is named by an
 * index plus the suffix. getLogFile picks the highest-index file in that directory. It moves to
 * the next index once that file passes the size limit, and deletes the lowest-index files beyond
 * the count limit. deleteExpired checks the base directory's entries for a name date older than
 * the age limit.
 */
package com.fentenix.log;

import android.os.Process;
import android.support.v4.app.FragmentTabHost;

import com.fentenix.network.DeviceInfo;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public final class RollingLogConfig {
	private static FileFilter logFileFilter = new LogDirectoryFilter();

	private File directory;
	private String name = "Tracer.File";
	private int maxFileSize = Integer.MAX_VALUE;
	private int maxFileCount = Integer.MAX_VALUE;
	private int bufferSize = 4 * 1024;
	private long flushIntervalMs = 10 * 1000L;
	private int threadPriority = Process.THREAD_PRIORITY_BACKGROUND;
	private String suffix = ".log";
	private long maxAgeMs = Long.MAX_VALUE;
	private FileFilter fileFilter = new LogFileFilter(this);
	private Comparator fileComparator = new LogFileComparator(this);

	public RollingLogConfig(File dir, String name, String suffix) {
		this.directory = dir;
		this.maxFileCount = 24;
		// The constructor overrides the field defaults: at most 24 files of 512 KB each, and a
		// flush threshold of 512.
		this.maxFileSize = 512 * 1024;
		this.bufferSize = 512;
		this.name = name;
		this.flushIntervalMs = 10 * 1000L;
		this.threadPriority = Process.THREAD_PRIORITY_BACKGROUND;
		this.suffix = suffix;
		// Seven days in milliseconds: 24*60*60*1000*7 = 604,800,000.
		this.maxAgeMs = 24 * 60 * 60 * 1000L * 7L;
	}

	public static long parseFileTime(File file) {
		long time = -1L;
		try {
			Date date = FragmentTabHost.a_2.x("yyyy-MM-dd").parse(file.getName());
			time = date.getTime();
		} catch (Exception e) {
		}
		return time;
	}

	private File pickLogFile(File dir) {
		File file;
		File[] files = dir.listFiles(fileFilter);
		if (null == files || 0 == files.length) {
			String name = "1" + suffix;
			file = new File(dir, name);
		} else {
			Arrays.sort(files, fileComparator);
			file = files[files.length - 1];
			// In debug builds this count is far below zero, so nothing is deleted. Otherwise, for
			// example, 26 files with a limit of 24 delete the two lowest-index files.
			int cleanFileCount = files.length - (DeviceInfo.isDebug() ? Integer.MAX_VALUE : maxFileCount);
			// When the newest file exceeds the size limit, a file with the next index is used and
			// one more old file is deleted. For example, "5.log" past 512 KB gives "6.log".
			if ((int) file.length() > maxFileSize) {
				String name = (parseIndex(file) + 1) + suffix;
				file = new File(dir, name);
				cleanFileCount += 1;
			}
			for (int i = 0; i < cleanFileCount; i++) {
				files[i].delete();
			}
		}
		return file;
	}

	static int parseIndex(File file) {
		int index = -1;
		try {
			String name = file.getName();
			// The part of the name before the first dot must be an integer, so "12.log" gives 12;
			// a name without a dot or without a number gives -1.
			index = Integer.parseInt(name.substring(0, name.indexOf('.')));
		} catch (Exception e) {
		}
		return index;
	}

	public final File getLogFile() {
		long time = System.currentTimeMillis();
		File dir = new File(directory, FragmentTabHost.a_2.x("yyyy-MM-dd").format(time));
		// Creates the directory for the current date if it is missing, before choosing the file.
		dir.mkdirs();
		return pickLogFile(dir);
	}

	public final void deleteExpired() {
		File[] files;
		if (null != directory) {
			files = directory.listFiles(logFileFilter);
			if (null != files) {
				for (File file : files) {
					long time = parseFileTime(file);
					if (System.currentTimeMillis() - time > maxAgeMs) {
						FragmentTabHost.a_2.b(file);
					}
				}
			}
		}
	}

	public final String getName() {
		return name;
	}

	public final int getBufferSize() {
		return bufferSize;
	}

	public final long getFlushInterval() {
		return flushIntervalMs;
	}

	public final int getThreadPriority() {
		return threadPriority;
	}

	public final String getSuffix() {
		return suffix;
	}
}
