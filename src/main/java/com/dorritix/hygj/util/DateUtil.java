package com.dorritix.hygj.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server sends them: "yyyy-MM-dd HH:mm:ss" for a time and "yyyy-MM-dd" for a day.
 */
public class DateUtil {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY = "yyyy-MM-dd";

    /**
     * null when the text is not a date and time.
     */
    public static Date parseDateTime(String text) {
        try {
            return new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Reads the leading "yyyy-MM-dd" of the text; null when there is none.
     */
    public static Date parseDay(String text) {
        try {
            return new SimpleDateFormat(DAY, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatDay(Date date) {
        return new SimpleDateFormat(DAY, Locale.CHINA).format(date);
    }

    public static String formatTime(Date date) {
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(date);
    }

    public static String today() {
        return formatDay(new Date());
    }

    public static Date addSeconds(Date date, int seconds) {
        return new Date(date.getTime() + seconds * 1000L);
    }

    /**
     * Whole days from millis to now; negative for a time in the future.
     */
    public static long daysSince(long millis) {
        return (System.currentTimeMillis() - millis) / (24L * 60 * 60 * 1000);
    }

    /**
     * "MM-dd HH:mm" of a server time; the text itself when it is not one.
     */
    public static String formatShortDate(String text) {
        Date date = parseDateTime(text);
        return date == null ? text : new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * 刚刚 / N分钟前 / N小时前 within a day, 昨天 HH:mm for the day before, else the day.
     */
    public static String formatRelative(String text) {
        Date date = parseDateTime(text);
        if (date == null) {
            return text;
        }
        long minutes = (System.currentTimeMillis() - date.getTime()) / (60 * 1000);
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (today().equals(formatDay(date))) {
            return (minutes / 60) + "小时前";
        }
        if (formatDay(addSeconds(new Date(), -24 * 60 * 60)).equals(formatDay(date))) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        return formatDay(date);
    }

    /**
     * A duration in milliseconds as "HH:mm:ss".
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * {begin day, end day} for a date filter label of the parcel lists: 今天, 昨天, 前天, 最近三天,
     * 最近一周 / 最近N周, 最近一个月, 入柜N天以上 (put in at least N days ago) and 全部时间 (any day).
     */
    public static String[] rangeForLabel(String label) {
        Calendar begin = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        if ("今天".equals(label)) {
            // begin and end are today
        } else if ("昨天".equals(label)) {
            begin.add(Calendar.DAY_OF_MONTH, -1);
            end.add(Calendar.DAY_OF_MONTH, -1);
        } else if ("前天".equals(label)) {
            begin.add(Calendar.DAY_OF_MONTH, -2);
            end.add(Calendar.DAY_OF_MONTH, -2);
        } else if ("最近三天".equals(label)) {
            begin.add(Calendar.DAY_OF_MONTH, -2);
        } else if ("最近一周".equals(label)) {
            begin.add(Calendar.DAY_OF_MONTH, -6);
        } else if ("最近一个月".equals(label)) {
            begin.add(Calendar.MONTH, -1);
        } else if (label != null && label.matches("最近\\d+周")) {
            begin.add(Calendar.DAY_OF_MONTH, 1 - 7 * Integer.parseInt(label.replaceAll("\\D", "")));
        } else if (label != null && label.matches("入柜\\d+天以上")) {
            begin.setTimeInMillis(0);
            end.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(label.replaceAll("\\D", "")));
        } else {
            // 全部时间
            begin.setTimeInMillis(0);
        }
        return new String[]{formatDay(begin.getTime()), formatDay(end.getTime())};
    }
}
