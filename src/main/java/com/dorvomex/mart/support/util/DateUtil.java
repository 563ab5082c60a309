package com.dorvomex.mart.support.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Rewrites date text from one pattern into another, with Indonesian month names.
 */
public class DateUtil {
    private static final Locale INDONESIA = new Locale("in", "ID");

    /**
     * The date read with inPattern, written with outPattern ("2021-05-01", "dd MMM yyyy",
     * "yyyy-MM-dd" gives "01 Mei 2021"). Text after the pattern is ignored; text that cannot be
     * read comes back as it was, a null value as "".
     */
    public static String formatDate(String value, String outPattern, String inPattern) {
        if (value == null) return "";
        try {
            Date date = new SimpleDateFormat(inPattern, INDONESIA).parse(value);
            return new SimpleDateFormat(outPattern, INDONESIA).format(date);
        } catch (ParseException | IllegalArgumentException e) {
            return value;
        }
    }

    /**
     * Epoch milliseconds of the date; null for no date.
     */
    public static Long convertToEpoch(Date date) {
        return date == null ? null : date.getTime();
    }
}
