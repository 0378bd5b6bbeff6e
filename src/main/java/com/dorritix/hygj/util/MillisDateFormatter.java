package com.dorritix.hygj.util;

import java.util.Date;

public class MillisDateFormatter {

    /**
     * The day of a time in milliseconds, in the form of DateUtil.formatDay.
     */
    public static String formatMillisAsDate(long millis) {
        return DateUtil.formatDay(new Date(millis));
    }
}
