/*
 * Draws one dot per page of an attached ViewPager and fills the dot of the selected page.
 * setViewPager registers this view as the pager's page-change listener and reads its current item;
 * onPageSelected then updates currentPage and redraws. The page count comes from the pager's
 * adapter on each measure and draw, so with no pager or adapter the view measures to its padding
 * plus one pixel wide and draws nothing.
 */
package com.dorvomex.mart.support.util.widget.viewpagerIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a ViewPager, one per page, the current page's dot filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius of 3dp in pixels, computed once; at density 2 it is 6px.
     */
    private final float radius;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * getResources().getDisplayMetrics().density;
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(Color.parseColor("#CCCCCC"));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#1D6FD6"));
    }

    /**
     * Follows the pager's pages from now on, starting at its current page.
     */
    public void setViewPager(ViewPager pager) {
        // Passing the same pager again does nothing, so the listener is not registered twice.
        if (viewPager == pager) return;
        // Unhooks from the old pager so its page changes stop moving these dots.
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            currentPage = pager.getCurrentItem();
        }
        // The width depends on the page count, so layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        if (viewPager == null) return 0;
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        // Each dot takes 2r and each gap 2r, plus one pixel against the truncating cast: with r =
        // 6 and 3 pages, 36 + 24 + 1 = 61px plus padding.
        int wanted = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius
                + Math.max(0, count - 1) * radius * 2 + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        // resolveSize lets an exact or at-most spec from the parent override the wanted size.
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) return;
        // Centres are 4r apart, matching the 2r dot plus 2r gap used in onMeasure.
        float step = radius * 4;
        float rowWidth = (count - 1) * step;
        // The row of centres is centred in the padded width: width 61, no padding, r 6, 3 pages
        // gives rowWidth 48 and startX 6.5, so centres at 6.5, 30.5 and 54.5.
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // A currentPage outside 0 to count-1 leaves every dot unfilled.
            canvas.drawCircle(startX + i * step, y, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
