package com.dorvomex.mart.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * Image view kept square: its height follows its measured width. setRoundImage shows a bitmap
 * with rounded corners.
 */
public class SquareImageByWidth extends AppCompatImageView {

    public SquareImageByWidth(Context context) {
        super(context);
    }

    public SquareImageByWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }

    /**
     * Shows the bitmap with its corners rounded by radius pixels.
     */
    public void setRoundImage(Bitmap bitmap, int radius) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        drawable.setCornerRadius(radius);
        setImageDrawable(drawable);
    }
}
