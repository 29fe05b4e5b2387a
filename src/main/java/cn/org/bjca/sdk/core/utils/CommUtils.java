/*
 * Parses and formats dates with a given pattern under Locale.CHINA. getDateFormat guesses the
 * pattern of a date text from its shape, so the result can be passed straight to getDate.
 */
package cn.org.bjca.sdk.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers.
 */
public final class CommUtils {
    private CommUtils() {
    }

    public static Date getDate(String pattern, String value) throws ParseException {
        // A new SimpleDateFormat is made on each call because that class is not thread-safe. Text
        // that does not fit the pattern throws ParseException.
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(value);
    }

    public static String getSysTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * Pattern of a date text as the signing service writes it: "yyyy-MM-dd HH:mm:ss",
     * "yyyyMMddHHmmss", "yyyy/MM/dd" or "yyyy-MM-dd".
     */
    public static String getDateFormat(String value) {
        if (value == null) {
            return "yyyy-MM-dd HH:mm:ss";
        }
        String v = value.trim();
        // The all-digit forms are tested first: a run of 14 digits gives yyyyMMddHHmmss, and a run
        // of 8 digits gives yyyyMMdd.
        if (v.matches("\\d{14}")) {
            return "yyyyMMddHHmmss";
        }
        if (v.matches("\\d{8}")) {
            return "yyyyMMdd";
        }
        String sep = v.contains("/") ? "/" : "-";
        String day = "yyyy" + sep + "MM" + sep + "dd";
        // The seconds form must be tested before the minutes form, because a text ending in
        // h:mm:ss also matches the shorter pattern on its last two fields.
        if (v.matches(".*\\d{1,2}:\\d{1,2}:\\d{1,2}$")) {
            return day + " HH:mm:ss";
        }
        if (v.matches(".*\\d{1,2}:\\d{1,2}$")) {
            return day + " HH:mm";
        }
        return day;
    }
}
