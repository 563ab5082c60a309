package com.dorvomex.ottosdk.util;

import android.content.res.Resources;

/**
 * Sizes in the screen's pixels.
 */
public class Device {

    /**
     * dp in pixels at the screen's density, rounded.
     */
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
