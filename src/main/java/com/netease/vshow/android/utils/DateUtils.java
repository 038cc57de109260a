/*
 * Converts between timestamps, Dates and display strings. It covers midnight-based day arithmetic,
 * number and duration formatting, weekday names, and relative labels for today, yesterday and
 * older times. Day boundaries come from formatting a Date as yyyy-MM-dd and parsing it back, which
 * drops the time of day in the default time zone. formatRelativeTime chains isToday, isYesterday
 * and formatMillisWithPattern. Several formatters catch exceptions, report them to DATracker and
 * return a fallback string instead of throwing.
 */
package com.netease.vshow.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtils {
	// 获取当天是系统时间的N天前的毫秒数(0点整)
	
	public static long getMillisDaysAgo(int index) {
		SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
		Date curDate =new Date(System.currentTimeMillis());
		Date date = null;
		
		// 获取时分秒为0的Date
		try {
			date = sdf.parse(sdf.format(curDate));
		} catch (ParseException e) {
			e.printStackTrace();
			return System.currentTimeMillis();
		}
		
		// 获取当天的日期毫秒数
		Calendar todayCal = Calendar.getInstance();
		todayCal.setTime(date);
		long todayMillis = todayCal.getTimeInMillis();
		long aDayMillis = 24 * 60 * 60 * 1000;
		
		// 设置成N天前的日期
		return todayMillis - index * aDayMillis;
	}
	
	public static String formatNumber(double value) {
		NumberFormat formatter = NumberFormat.getInstance();
		// Rounds to no decimals and drops grouping separators, so 12345.6 gives 12346.
		formatter.setMaximumFractionDigits(0);
		formatter.setGroupingUsed(false);
		return formatter.format(value);
	}
	
	public static String formatDateTime(long crateTimeMillis) {
		// This text is returned when formatting throws.
		String formatDate = "1970/12/21 12:21";
		SimpleDateFormat formatter = null;
		
		try {
			formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			formatDate = formatter.format(new Date(crateTimeMillis));
		} catch (Exception e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
		return formatDate.toString();
	}
	
	public static String formatDateMillis(long crateTimeMillis, String pattern) {
		String defaultPattern = "yyyy年MM月dd日";
		// Stays empty when formatting throws, for example on an invalid pattern.
		String formatDate = "";
		SimpleDateFormat formatter = null;
		try {
			if (StringUtils.isEmpty(pattern)) {
				pattern = defaultPattern;
			}
			formatter = new SimpleDateFormat(pattern);
			formatDate = formatter.format(new Date(crateTimeMillis));
		} catch (Exception e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
		return formatDate;
	}
	
	public static String formatDuration(Context context, long duration) {
		// 非法判断
		if (duration <= 0) {
			return "";
		}
		// 秒
		String second = context.getResources()
				.getString(R.string.time_seconds);
		// 时
		String hour = context.getResources().getString(R.string.time_hour);
		// 分
		String minute = context.getResources().getString(R.string.time_minutes);
		// 默认显示内容
		String defaultResult = context.getResources().getString(
				R.string.default_times);

		String result = defaultResult;
		try {
			// 毫秒转化为秒
			duration = duration / 1000;
			// 计算小时
			long hours = duration / 3600;
			// 计算分钟
			long minutes = (duration % 3600) / 60;
			// With zero hours and zero minutes, such as a 45-second duration, result stays
			// defaultResult.
			if (hours == 0) {
				if (minutes > 0) {
					result = minutes + minute + second;
				}
			} else {
				result = hours + hour + minutes + minute + second;
			}
		} catch (Exception e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
		return result;
	}
	
	public static String getWeekdayFromString(String dateString) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		
		// Unparseable input returns an empty string rather than throwing.
		try {
			date = format.parse(dateString);
		} catch (ParseException e) {
			date = null;
		}
		if (date != null) {
			return getWeekday(date);
		} else {
			return "";
		}
	}
	
	public static String getWeekday(Date date) {
		// EEE yields the short weekday name in the default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("EEE");
		return sdf.format(date);
	}
	
	public static String formatDate(Date date, String pattern) {
		String defaultPattern = "yyyy年MM月dd日";
		try {
			String formatDate;
			// A null date returns an empty string. An empty pattern falls back to yyyy年MM月dd日.
			if (date == null) {
				formatDate = "";
			} else {
				if (StringUtils.isEmpty(pattern)) {
					pattern = defaultPattern;
				}
				SimpleDateFormat sdf = new SimpleDateFormat(pattern);
				formatDate = sdf.format(date);
			}
			return formatDate;
		} catch (Exception e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
		return "";
	}
	
	public static Date parseDate(String str, String pattern) {
		Date date;
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
			date = simpleDateFormat.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
			date = new Date();
		}
		return date;
	}
	
	public static boolean isSameDay(Date date1, Date date2) {
		Calendar calNow = Calendar.getInstance();
		Calendar calReceiver = Calendar.getInstance();
		calNow.setTime(date1);
		calReceiver.setTime(date2);
		// Compares calendar year, month and day in the default time zone and ignores the time of
		// day.
		return calNow.get(Calendar.YEAR) == calReceiver.get(Calendar.YEAR)
				&& calNow.get(Calendar.MONTH) == calReceiver.get(Calendar.MONTH)
				&& calNow.get(Calendar.DAY_OF_MONTH) == calReceiver
						.get(Calendar.DAY_OF_MONTH);
	}
	
	public static int daysBetween(Date now, Date returnDate)
			throws ParseException {
		// Both dates are truncated to midnight first, so 23:59 on one day and 00:01 on the next
		// count as one day apart.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		now = sdf.parse(sdf.format(now));
		returnDate = sdf.parse(sdf.format(returnDate));
		Calendar cal = Calendar.getInstance();
		cal.setTime(now);
		long time1 = cal.getTimeInMillis();
		cal.setTime(returnDate);
		long time2 = cal.getTimeInMillis();
		// A returnDate earlier than now returns -1, and the same day returns 0.
		if (time2 >= time1) {
			long between_days = (time2 - time1) / (1000 * 3600 * 24);
			return Integer.parseInt(String.valueOf(between_days));
		} else {
			return -1;
		}
	}
	
	public static String formatMillisWithPattern(long crateTimeMillis,
			String pattern) {
		String formatDate;
		SimpleDateFormat formatter = null;
		try {
			formatter = new SimpleDateFormat(pattern);
			formatDate = formatter.format(new Date(crateTimeMillis));
		} catch (Exception e) {
			// This fallback is used when the pattern is invalid.
			formatDate = "1970/12/21";
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
		return formatDate.toString();
	}	

	public static boolean isYesterday(long crateTimeMillis) {
		boolean currentTimeIsYesterday = false;
		Date receiptCreateTime = new Date(crateTimeMillis);
		Date nowTime = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = sdf.format(nowTime);
		Date date = null;
		// Yesterday means strictly before today's midnight and at most 24 hours before it, so
		// exactly midnight yesterday counts. Times at or after today's midnight return false.
		try {
			// dateString只含日期，解析成Date后时分秒都为零
			date = sdf.parse(dateString);
			//在昨天
			if (date.getTime() - receiptCreateTime.getTime() > 0
					&& date.getTime() - receiptCreateTime.getTime() <= 24 * 60
							* 60 * 1000) {
				currentTimeIsYesterday = true;
			} else if (date.getTime() - receiptCreateTime.getTime() <= 0) {
				// 在今天
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return currentTimeIsYesterday;
	}

	public static boolean isToday(long crateTimeMillis) {
		Date receiptCreateTime = new Date(crateTimeMillis);
		Date nowTime = new Date(System.currentTimeMillis());
		return isSameDay(receiptCreateTime, nowTime);
	}

	/**
	 * 格式化日期为：HH:mm（今天）、昨天 HH:mm、yyyy-MM-dd HH:mm
	 *
	 * @param crateTimeMillis
	 *            毫秒数
	 */
	public static String formatRelativeTime(long crateTimeMillis) {
		// Today is checked first, so a time from today never gets the 昨天 prefix. A future time on
		// another day fails both checks and gets the full date.
		if (isToday(crateTimeMillis)) {
			return formatMillisWithPattern(crateTimeMillis, "HH:mm");
		}
		if (isYesterday(crateTimeMillis)) {
			return formatMillisWithPattern(crateTimeMillis, "昨天 HH:mm");
		}
		return formatMillisWithPattern(crateTimeMillis, "yyyy-MM-dd HH:mm");
	}
}
