/*
 * Orders log files by the number before the first dot in their names, so "2.log" sorts before
 * "10.log".
 */
package com.fentenix.log;

import java.io.File;
import java.util.Comparator;

final class LogFileComparator implements Comparator {

	LogFileComparator(RollingLogConfig config) {
	}

	@Override
	public final int compare(Object obj1, Object obj2) {
		File file1 = (File) obj1;
		File file2 = (File) obj2;
		return RollingLogConfig.parseIndex(file1) - RollingLogConfig.parseIndex(file2);
	}

}
