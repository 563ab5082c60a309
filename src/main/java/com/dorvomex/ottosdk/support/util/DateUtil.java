package com.dorvomex.ottosdk.support.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Rewrites the OttoPoint API's date text for display, with Indonesian month names.
 */
public class DateUtil {

    /**
     * The date read with the pattern from, written with the pattern to; text that cannot be read
     * comes back as it was ("" for none).
     */
    public static String getDateAsStringFormat(String date, String from, String to) {
        if (date == null) return "";
        Locale indonesia = new Locale("in", "ID");
        try {
            Date parsed = new SimpleDateFormat(from, indonesia).parse(date);
            return new SimpleDateFormat(to, indonesia).format(parsed);
        } catch (ParseException | IllegalArgumentException e) {
            return date;
        }
    }
}
