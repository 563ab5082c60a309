package com.dorvomex.ottosdk.ui.component;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Gallery look for a banner pager: the centred page at full size, its neighbours shrunk and
 * faded as they move away.
 */
public class GallyPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
    }
}
