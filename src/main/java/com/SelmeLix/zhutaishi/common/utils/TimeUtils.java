package com.SelmeLix.zhutaishi.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text to and from Unix time.
 */
public class TimeUtils {

    /**
     * The date text read with the pattern, as Unix seconds in text; "0" when it can't be read.
     */
    public static String dateToTimestamp(String date, String pattern) {
        Date d = parseDate(date, pattern);
        // Seconds, not milliseconds: 1500000000123 ms gives "1500000000".
        return String.valueOf(d == null ? 0 : d.getTime() / 1000);
    }

    public static Date parseDate(String date, String pattern) {
        try {
            // A new formatter per call, since SimpleDateFormat keeps state and must not be shared
            // across threads. Text after the pattern's end is ignored. A malformed pattern still
            // throws IllegalArgumentException.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String formatDate(Date date, String pattern) {
        // A null date gives the empty string.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
