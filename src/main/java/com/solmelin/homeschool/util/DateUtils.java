/*
 * Formats Unix timestamps in seconds as short labels relative to now. formatTime(long) turns
 * seconds into milliseconds by appending "000", compares local calendar days with today, and picks
 * an HH:mm time, a days-ago label or a month-day date. Day strings come from the per-thread
 * yyyy-MM-dd formatter, while the other formatters create a fresh SimpleDateFormat on each call.
 */
package com.solmelin.homeschool.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private static final ThreadLocal<SimpleDateFormat> dateFormatHolder = new DateFormatHolder();

    public static String formatTime(long oldTime) {
        // 时间戳转换成时间
        Date date = new Date(Long.parseLong(oldTime + "000"));
        // 今天的日期
        Calendar now = Calendar.getInstance();
        // 判断是否是同一天
        String today = dateFormatHolder.get().format(now.getTime());
        // Both strings are formatted in the device's default zone, so "same day" means the same
        // local date.
        String day = dateFormatHolder.get().format(date);
        String timeStr = "";

        if (today.equals(day)) {
            timeStr = formatTime(date);
        } else {
            // Local days: each time is shifted by the device's zone offset before dividing
            long dateDays = (date.getTime() + TimeZone.getDefault().getOffset(date.getTime()))
                    / (1000 * 60 * 60 * 24);
            long nowDays = (now.getTimeInMillis() + TimeZone.getDefault().getOffset(now.getTimeInMillis()))
                    / (1000 * 60 * 60 * 24);

            // For example, a time at 23:00 two local dates ago gives days = 2 and "2天前", even
            // though fewer than 48 hours have passed. Differences above 7 show the month and day,
            // and a negative difference (a future date) leaves the empty string.
            int days = (int) (nowDays - dateDays);
            if (days == 0)
                timeStr = formatTime(date);
            else if (days == 1)
                timeStr = "1天前";
            if(days>=2&&days<=7)
                timeStr = days + "天前";
            else if (days > 7) {
                timeStr = formatMonthDay(Long.parseLong(oldTime + "000"));
            }
        }
        return timeStr;
    }

    /**
     * 将日期格式化成 HH:mm的形式
     */
    public static String formatTime(Date date) {
        return new SimpleDateFormat("HH:mm").format(date);
    }

    /**
     * 将日期格式化成 HH:mm的形式
     */
    public static String formatHourMinute(long oldTime) {
        return new SimpleDateFormat("HH:mm").format(new Date(Long.parseLong(oldTime + "000")));
    }

    /**
     * 将日期格式化成 MM月dd日的形式
     */
    public static String formatMonthDay(long time) {
        return new SimpleDateFormat("MM月dd日").format(new Date(time));
    }
}
