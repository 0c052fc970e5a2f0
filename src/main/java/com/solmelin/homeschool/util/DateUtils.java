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
        Date afterDate2 = new Date(Long.parseLong(oldTime + "000"));
        // 今天的日期
        Calendar changedDate2 = Calendar.getInstance();
        // 判断是否是同一天
        String oldDay = dateFormatHolder.get().format(changedDate2.getTime());
        String newDay = dateFormatHolder.get().format(afterDate2);
        String timeStr = "";

        if (oldDay.equals(newDay)) {
            timeStr = formatTime(afterDate2);
        } else {
            // Local days: each time is shifted by the device's zone offset before dividing
            long afterDate2Long = (afterDate2.getTime() + TimeZone.getDefault().getOffset(afterDate2.getTime()))
                    / (1000 * 60 * 60 * 24);
            long changeDate2Partial = (changedDate2.getTimeInMillis() + TimeZone.getDefault().getOffset(changedDate2.getTimeInMillis()))
                    / (1000 * 60 * 60 * 24);

            int d2int = (int) (changeDate2Partial - afterDate2Long);
            if (d2int == 0)
                timeStr = formatTime(afterDate2);
            else if (d2int == 1)
                timeStr = "1天前";
            if(d2int>=2&&d2int<=7)
                timeStr = d2int + "天前";
            else if (d2int > 7) {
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
