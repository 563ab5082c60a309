package com.dorvomex.mart.support.util;

import android.content.res.Resources;

/**
 * Sizes in the screen's pixels.
 */
public class DeviceUtil {

    /**
     * dp in pixels at the screen's density, rounded (10 dp at density 2.625 gives 26).
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
