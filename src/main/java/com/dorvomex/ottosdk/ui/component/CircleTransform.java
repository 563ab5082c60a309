/*
 * Implements Picasso's Transformation. transform turns the decoded bitmap into a circular image,
 * and key names the transformation for Picasso's cache.
 */
package com.dorvomex.ottosdk.ui.component;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops an image to a circle (the member's avatar).
 */
public class CircleTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        // The centred square is cropped first; e.g. a 400x300 image gives size 300, x = 50, y = 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap can return the source itself when the crop covers the whole image, so the
        // source is recycled only if it was copied.
        if (squared != source)
            source.recycle();
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float radius = size / 2f;
        new Canvas(result).drawCircle(radius, radius, radius, paint);
        // Picasso requires the input to be recycled when a new bitmap is returned. Both
        // intermediate bitmaps are released here, and only the circle is returned.
        squared.recycle();
        return result;
    }

    @Override
    public String key() {
        // Picasso builds its cache key from this string, so any change to the output shape should
        // come with a new key.
        return "circle";
    }
}
