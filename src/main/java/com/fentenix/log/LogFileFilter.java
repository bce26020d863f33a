/*
 * Accepts only files whose names end with the configured suffix and start with a number before the
 * first dot, such as "3.log" for a ".log" suffix.
 */
package com.fentenix.log;

import java.io.File;
import java.io.FileFilter;

final class LogFileFilter implements FileFilter {
	private RollingLogConfig config;

	LogFileFilter(RollingLogConfig config) {
		this.config = config;
	}

	@Override
	public final boolean accept(File pathname) {
		return pathname.getName().endsWith(config.getSuffix()) && RollingLogConfig.parseIndex(pathname) != -1;
	}
}
