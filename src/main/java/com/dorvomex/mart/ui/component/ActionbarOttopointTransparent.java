package com.dorvomex.mart.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * OttoPoint action bar over the screen's own background, dark text.
 */
public class ActionbarOttopointTransparent extends ActionbarOttopointWhite {

    public ActionbarOttopointTransparent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColors(Color.TRANSPARENT, 0xFF212121);
    }
}
