package com.dorvomex.mart.support.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats amounts as rupiah text ("Rp1.250.000"), reads digits back from such text, and judges the
 * meta codes of the newer replies ("200OP0000" style: a three-digit status first).
 */
public class DataUtil {
    private static final String CURRENCY = "Rp";

    private static String group(BigDecimal value) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("in", "ID"));
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        DecimalFormat format = new DecimalFormat("#,##0", symbols);
        return format.format(value);
    }

    /**
     * Rupiah text with "." between thousands, no decimals; a null amount counts as 0, e.g.
     * 1250000 gives "Rp1.250.000" and a negative amount "-Rp5.000".
     */
    public static String convertCurrency(BigDecimal value) {
        BigDecimal amount = value == null ? BigDecimal.ZERO : value.setScale(0, BigDecimal.ROUND_HALF_UP);
        if (amount.signum() < 0) {
            return "-" + CURRENCY + group(amount.negate());
        }
        return CURRENCY + group(amount);
    }

    public static String convertCurrency(Long value) {
        return convertCurrency(value == null ? null : BigDecimal.valueOf(value));
    }

    public static String convertCurrency(Integer value) {
        return convertCurrency(value == null ? null : BigDecimal.valueOf(value));
    }

    public static String convertCurrency(Double value) {
        return convertCurrency(value == null ? null : BigDecimal.valueOf(value));
    }

    public static String convertCurrency(Float value) {
        return convertCurrency(value == null ? null : BigDecimal.valueOf(value.doubleValue()));
    }

    /**
     * Text amounts may carry a currency label or separators ("Rp 15.000", "15000.00"); only the
     * whole part counts. Text without digits gives "Rp0".
     */
    public static String convertCurrency(String value) {
        return convertCurrency(getLong(getDigit2(value)));
    }

    /**
     * With withCurrency false the amount comes without the "Rp" label ("1.250.000").
     */
    public static String convertCurrency(Long value, boolean withCurrency) {
        String text = convertCurrency(value);
        return withCurrency ? text : text.replace(CURRENCY, "");
    }

    public static String convertCurrency(Integer value, boolean withCurrency) {
        return convertCurrency(value == null ? null : value.longValue(), withCurrency);
    }

    public static String convertCurrency(String value, boolean withCurrency) {
        String text = convertCurrency(value);
        return withCurrency ? text : text.replace(CURRENCY, "");
    }

    /**
     * Only the digits of the text, in order ("Rp150.000" gives "150000"); "0" when there are none.
     */
    public static String getDigit(String value) {
        if (value == null) return "0";
        String digits = value.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? "0" : digits;
    }

    public static String getDigit(int value) {
        return getDigit(String.valueOf(value));
    }

    /**
     * The digits of the whole part only: what follows a decimal point is dropped first
     * ("100000.00" gives "100000").
     */
    public static String getDigit2(String value) {
        if (value == null) return "0";
        int comma = value.indexOf(',');
        // A "," followed by exactly three digits is a thousands separator, else a decimal comma.
        if (comma >= 0 && !value.substring(comma).matches("(,[0-9]{3})+([^0-9].*)?")) {
            value = value.substring(0, comma);
        }
        int point = value.indexOf('.');
        // A "." followed by exactly three digits is a thousands separator, not a decimal point.
        if (point >= 0 && !value.substring(point).matches("(\\.[0-9]{3})+([^0-9].*)?")) {
            value = value.substring(0, point);
        }
        return getDigit(value);
    }

    /**
     * The number the digits of the text make; 0 when there are none or they overflow.
     */
    public static long getLong(String value) {
        try {
            return Long.parseLong(getDigit(value));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static int getInt(String value) {
        try {
            return Integer.parseInt(getDigit(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * "-" for a missing or blank value, else the value itself.
     */
    public static String validateNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty() ? "-" : value;
    }

    /**
     * The epoch milliseconds written in the given pattern, in the device's zone.
     */
    public static String getDateString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, new Locale("in", "ID")).format(new Date(millis));
    }

    private static boolean metaStatus(String code, String... statuses) {
        if (code == null) return false;
        String trimmed = code.trim();
        for (String status : statuses) {
            if (trimmed.startsWith(status)) return true;
        }
        return false;
    }

    /**
     * A meta code whose status is 200 ("200", "200OP0000") is a success.
     */
    public static boolean validateMetaCodeSuccess(String code) {
        return metaStatus(code, "200");
    }

    public static boolean validateMetaCodeSuccess(Integer code) {
        return code != null && code == 200;
    }

    /**
     * Status 201 or 202: the request was taken and is still being worked on (a pending payment).
     */
    public static boolean validateMetaCodeOnProgress(String code) {
        return metaStatus(code, "201", "202");
    }

    /**
     * Status 408, 429, 503 or 504: a passing fault of the server, worth asking again.
     */
    public static boolean validateMetaCodeReTry(String code) {
        return metaStatus(code, "408", "429", "503", "504");
    }
}
