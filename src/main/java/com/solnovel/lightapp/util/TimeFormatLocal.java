/*
 * Gives each thread its own SimpleDateFormat for the date plus 24-hour time to the second, because
 * instances must not be shared across threads.
 */
package com.solnovel.lightapp.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * 格式化时间
 *
 */
final class TimeFormatLocal 
extends ThreadLocal<DateFormat> {
	@Override
	protected final DateFormat initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
}
