package com.mirotix.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具: formats, parses and shifts the date texts of the app. All in the phone's time zone.
 */
public class TimeUtil {

    /**
     * 日期, e.g. 2024-03-05 (a day of readings, the date bar of the history screens).
     */
    public static final String FORMAT_7 = "yyyy-MM-dd";
    /**
     * 日期和时间, e.g. 2024-03-05 08:30 (the time of one reading).
     */
    public static final String FORMAT_8 = "yyyy-MM-dd HH:mm";
    /**
     * 时和分, e.g. 08时30分: the digits sit at 0-1 and 3-4.
     */
    public static final String FORMAT_12 = "HH时mm分";
    /**
     * 年月日, e.g. 2024年03月05日.
     */
    public static final String FORMAT_13 = "yyyy年MM月dd日";

    /**
     * Date of a request to the server or the watch.
     */
    private static final String FORMAT_REQUEST = "yyyyMMdd";
    /**
     * Date texts of the LE6 band.
     */
    private static final String FORMAT_LE6 = "yyyy-MM-dd-HH-mm-ss";

    private static SimpleDateFormat getFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        return format;
    }

    private static Date parse(String time, String pattern) {
        if (time == null || pattern == null) {
            return null;
        }
        try {
            return getFormat(pattern).parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatTime(String pattern, long timeMillis) {
        return getFormat(pattern).format(new Date(timeMillis));
    }

    /**
     * Milliseconds of time read with pattern; 0 when it does not match.
     */
    public static long getLongTime(String time, String pattern) {
        Date date = parse(time, pattern);
        return date == null ? 0 : date.getTime();
    }

    /**
     * time read with fromPattern and written with toPattern, e.g. ("20240305083000",
     * "yyyyMMddHHmmss", "HH:mm") gives "08:30"; "" when time does not match fromPattern.
     */
    public static String reFormatTime(String time, String fromPattern, String toPattern) {
        Date date = parse(time, fromPattern);
        return date == null ? "" : getFormat(toPattern).format(date);
    }

    /**
     * 请求日期 of timeMillis, yyyyMMdd.
     */
    public static String formatRequestTime(long timeMillis) {
        return formatTime(FORMAT_REQUEST, timeMillis);
    }

    public static boolean isToDay(String time, String pattern) {
        Date date = parse(time, pattern);
        if (date == null) {
            return false;
        }
        return formatTime(FORMAT_REQUEST, date.getTime())
                .equals(formatTime(FORMAT_REQUEST, System.currentTimeMillis()));
    }

    private static String addDays(String time, String pattern, int days) {
        Date date = parse(time, pattern);
        if (date == null) {
            return time;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return getFormat(pattern).format(calendar.getTime());
    }

    /**
     * 前一天 of a yyyyMMdd date: "20240301" gives "20240229". A text that is no such date comes
     * back unchanged (as with every day shift below).
     */
    public static String getBeforeDate(String time) {
        return addDays(time, FORMAT_REQUEST, -1);
    }

    /**
     * 后一天 of a yyyyMMdd date.
     */
    public static String getNextDate(String time) {
        return addDays(time, FORMAT_REQUEST, 1);
    }

    /**
     * 后一天 of a date written in pattern, in the same pattern.
     */
    public static String getNextData(String time, String pattern) {
        return addDays(time, pattern, 1);
    }

    /**
     * 前一天 of an LE6 date (yyyy-MM-dd-HH-mm-ss).
     */
    public static String getLE6BeforeDate(String time) {
        return addDays(time, FORMAT_LE6, -1);
    }

    /**
     * 后一天 of an LE6 date (yyyy-MM-dd-HH-mm-ss).
     */
    public static String getLE6NextDate(String time) {
        return addDays(time, FORMAT_LE6, 1);
    }

    /**
     * 五天前 of an LE6 date (yyyy-MM-dd-HH-mm-ss).
     */
    public static String getLE6Before5DayDate(String time) {
        return addDays(time, FORMAT_LE6, -5);
    }

    /**
     * 分钟数转时长: 450 gives "7小时30分钟", 0 gives "0小时0分钟".
     */
    public static String changeTime(int minutes) {
        if (minutes < 0) {
            minutes = 0;
        }
        return minutes / 60 + "小时" + minutes % 60 + "分钟";
    }

    /**
     * 分钟数转 HH:mm: 45 gives "00:45", 125 gives "02:05".
     */
    public static String changeTimeForHM(int minutes) {
        if (minutes < 0) {
            minutes = 0;
        }
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }
}
