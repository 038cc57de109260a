/*
 * Formats a media store time, given in seconds, as a year and month.
 */
package com.netease.vshow.android.lib.photoselector.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

	/** A media store time in seconds, as "2016年05月". */
	public static String format(long seconds) {
		// Date takes milliseconds, so 1,500 seconds becomes 1,500,000 ms before formatting.
		return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date(seconds * 1000L));
	}
}
