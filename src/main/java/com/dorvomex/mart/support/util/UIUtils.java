package com.dorvomex.mart.support.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Small view helpers.
 */
public class UIUtils {

    /**
     * Gives the view a fixed width and height in pixels.
     */
    public static void resize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
