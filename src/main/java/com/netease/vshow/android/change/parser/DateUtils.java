/*
 * Formats timestamps for display by choosing a relative label through day-window checks made in a
 * fixed order. Today shows the time only, the two previous days get prefixed labels, the third day
 * back shows a weekday, and older times show month and day or the full date. The day checks find
 * local midnight by formatting the current time as yyyy-MM-dd and parsing it back, then measure
 * how far before that midnight the timestamp lies. All formatting uses the default time zone and
 * locale, and each call builds its own SimpleDateFormat.
 */
package com.netease.vshow.android.change.parser;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 与日期有关的一些计算、格式化等功能
 */

@SuppressLint("SimpleDateFormat")
public class DateUtils {
    /**
     * Any exception from the pattern or from formatting, such as an invalid pattern, is printed
     * and replaced by a fixed fallback date string instead of being thrown.
     */
    public static String formatDate(long timestamp, String pattern) {
        String date = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            date = format.format(new Date(timestamp));
        } catch (Exception e) {
            e.printStackTrace();
            date = "1970/12/21";
        }
        return date;
    }

    public static boolean isYesterday(long timestamp) {
        boolean flag = false;
        Date date = new Date(timestamp);
        Date curdate = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String curDate = format.format(curdate);
        try {
            // Parsing the date-only string gives midnight at the start of today in local time.
            curdate = format.parse(curDate);
            // True when the timestamp lies before today's midnight and no more than 24 hours
            // earlier. Timestamps from today or from the future give a zero or negative difference
            // and return false.
            if (curdate.getTime() - date.getTime() > 0 && (curdate.getTime() - date.getTime() <= 24 * 3600 * 1000)) {
                flag = true;
            } else if (curdate.getTime() - date.getTime() <= 0) {
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return flag;
    }

    public static boolean isSameDay(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        // Compares year, month and day of month in the default Calendar and ignores the time of
        // day.
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isBeforeYesterday(long timestamp) {
        boolean flag = false;
        Date date = new Date(timestamp);
        Date curdate = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String curDate = format.format(curdate);
        try {
            curdate = format.parse(curDate);
            // The window reaches 48 hours back from midnight, so it also covers yesterday.
            // formatRelativeTime and formatRelativeDate can tell the two days apart only because
            // they test isYesterday first.
            if (curdate.getTime() - date.getTime() > 0 && (curdate.getTime() - date.getTime() <= 2 * 24 * 3600 * 1000))
                flag = true;
            else if (curdate.getTime() - date.getTime() <= 0) {
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return (flag);
    }

    public static boolean isWithinThreeDays(long timestamp) {
        boolean flag = false;
        Date date = new Date(timestamp);
        Date curdate = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String curDate = format.format(curdate);
        try {
            curdate = format.parse(curDate);
            // Same check with a 72-hour window, which also covers the two previous days; callers
            // reach it only after those days are ruled out.
            if (curdate.getTime() - date.getTime() > 0 && (curdate.getTime() - date.getTime() <= 3 * 24 * 3600 * 1000))
                flag = true;
            else if (curdate.getTime() - date.getTime() <= 0) {
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return (flag);
    }

    public static boolean isToday(long timestamp) {
        Date dt = new Date(timestamp);
        Date curdate = new Date(System.currentTimeMillis());
        return isSameDay(dt, curdate);
    }

    public static boolean isSameYear(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddhhmm");
        String curDate = format.format(new Date(System.currentTimeMillis()));
        String date = format.format(new Date(timestamp));

        // Only the four-digit year at the start of each formatted string is compared, so the rest
        // of the pattern has no effect on the result.
        return (StringUtils.isEqual(curDate.substring(0, 4), date.substring(0, 4)));
    }

    /**
     * 获取一个更加合适的时间显示
     */
    public static String formatRelativeTime(long timestamp) {
        String formatStr = null;
        // The order of the branches matters because the windows overlap. A timestamp 30 hours
        // before midnight fails isYesterday but passes isBeforeYesterday, and one 60 hours back
        // falls through to the three-day branch.
        if (isToday(timestamp)) {
            formatStr = formatDate(timestamp, "HH:mm");
        } else if (isYesterday(timestamp)) {
            formatStr = "昨天 " + formatDate(timestamp, "HH:mm");
        } else if (isBeforeYesterday(timestamp)){
            formatStr = "前天 " + formatDate(timestamp, "HH:mm");
        } else if (isWithinThreeDays(timestamp)){
            // "E" gives the short weekday name in the default locale, which is placed before "
            // HH:mm".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E");
            formatStr = simpleDateFormat.format(timestamp)+formatDate(timestamp, " HH:mm");
        } else if (isSameYear(timestamp)) {
            formatStr = formatDate(timestamp, "MM月dd日 HH:mm");
        } else {
            formatStr = formatDate(timestamp, "yy年MM月dd日 HH:mm");
        }
        
        return formatStr;
    }

    /**
     * 获取一个更加合适的日期显示
     */
    public static String formatRelativeDate(long timestamp) {
        String formatStr = null;
        if (isToday(timestamp)) {
            formatStr = formatDate(timestamp, "HH:mm");
        } else if (isYesterday(timestamp)) {
            formatStr = "昨天";
        } else if (isBeforeYesterday(timestamp)){
            formatStr = "前天";
        } else if (isWithinThreeDays(timestamp)){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E");
            formatStr = simpleDateFormat.format(timestamp);
        } else if (isSameYear(timestamp)) {
            formatStr = formatDate(timestamp, "MM月dd日");
        } else {
            formatStr = formatDate(timestamp, "yy-MM-dd HH:mm");
        }

        return formatStr;
    }

    public static final String formatDuration(long timeInSeconds) {
        // Splits whole seconds into hours, minutes and seconds by dividing by 60 twice. For
        // example, 3725 gives 5 seconds, 2 minutes and 1 hour and formats as "01:02:05"; 125 gives
        // "02:05" because the hours field is left out when it is zero.
        long seconds = timeInSeconds % 60;
        timeInSeconds /= 60;
        long minutes = timeInSeconds % 60;
        timeInSeconds /= 60;
        long hours = timeInSeconds;

        if (hours > 0) {
            return String.format("%1$02d:%2$02d:%3$02d", hours, minutes, seconds);
        } else {
            return String.format("%1$02d:%2$02d", minutes, seconds);
        }

    }
}
