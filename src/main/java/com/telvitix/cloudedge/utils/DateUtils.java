/*
 * Formats and derives dates with Locale.US patterns, so digits stay ASCII whatever the device
 * language. Times use the device's default time zone.
 */
package com.telvitix.cloudedge.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 时间戳（毫秒）转 yyyy-MM-dd HH:mm
     */
    public static String timeStamp2Date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(time));
    }

    /**
     * 今天往前推若干年、月、日的日期（当天零点）
     */
    public static Calendar getBirthday(int years, int months, int days) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // Years, then months, then days are subtracted in that order. The month step clamps the
        // day: from 31 March, one month back lands on the last day of February before any days are
        // taken off.
        calendar.add(Calendar.YEAR, -years);
        calendar.add(Calendar.MONTH, -months);
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Formatting to yyyy-MM-dd and parsing it back drops the time of day, which leaves local
        // midnight of the shifted date.
        calendar.setTime(format.parse(format.format(calendar.getTime())));
        return calendar;
    }

    /**
     * 当前年份，四位
     */
    public static String getSystemYY() {
        return new SimpleDateFormat("yyyy", Locale.US).format(new Date());
    }

    public static String formatDateYYYYMMDD(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
