package com.dorvomex.mart.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * OttoPoint action bar over a dark picture or banner: transparent, white text.
 */
public class ActionbarOttopointTransparentWhite extends ActionbarOttopointWhite {

    public ActionbarOttopointTransparentWhite(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColors(Color.TRANSPARENT, Color.WHITE);
    }
}
