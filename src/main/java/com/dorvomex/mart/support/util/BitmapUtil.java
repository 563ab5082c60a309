package com.dorvomex.mart.support.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws bar codes and QR codes for receipts, and takes pictures of views for sharing.
 */
public class BitmapUtil {
    /** The receipts' bar code (CODE 128). */
    public static final int FORMAT_BARCODE = 8;
    /** A QR code. */
    public static final int FORMAT_QR_CODE = 9;

    /**
     * The content drawn black on white at the given size, as a bar code (format 8) or a QR code
     * (format 9); null for empty content, another format, or content the code cannot carry.
     */
    public static Bitmap generateBitmap(String content, int format, int width, int height) {
        if (content == null || content.isEmpty()) return null;
        BarcodeFormat barcodeFormat;
        if (format == FORMAT_BARCODE) {
            barcodeFormat = BarcodeFormat.CODE_128;
        } else if (format == FORMAT_QR_CODE) {
            barcodeFormat = BarcodeFormat.QR_CODE;
        } else {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content, barcodeFormat, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * The view drawn on a bitmap of the given size, over its background (white when it has none).
     */
    public static Bitmap getBitmapFromView(View view, int height, int width) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }
}
