package com.rd.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Stand-in for the dp conversion of the page-indicator library (no registry here serves it): dp to
 * pixels on the display's metrics.
 */
public class DensityUtils {

    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
