package com.dorvomex.ottosdk.support.util;

/**
 * Small checks of the OttoPoint screens.
 */
public class SystemUtil {

    /**
     * True for null text and for text of blanks only.
     */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
