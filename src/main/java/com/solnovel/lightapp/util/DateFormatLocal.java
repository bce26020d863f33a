/*
 * Gives each thread its own SimpleDateFormat for year-month-day dates, because instances must not
 * be shared across threads.
 */
package com.solnovel.lightapp.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * 设置格式化的本地日期
 *
 */
final class DateFormatLocal 
extends ThreadLocal<DateFormat> 
{
	@Override
	protected final DateFormat initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}
}
