package com.ezydev.bigscreenshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the BigScreenshot library (com.ezydev.bigscreenshot, served only by JitPack, which
 * no registry here reaches): takes a picture of a scrolling view's whole content. Starting scrolls
 * the view to its end, as a capture pass does, and stopping draws the content, top to bottom, into
 * one bitmap for the caller.
 */
public class BigScreenshot {

    public interface ProcessScreenshot {
        void getScreenshot(Bitmap bitmap);
    }

    private final ProcessScreenshot callback;
    private final ViewGroup scrollView;
    private final View content;
    private boolean capturing;

    public BigScreenshot(ProcessScreenshot callback, ViewGroup scrollView, View content) {
        this.callback = callback;
        this.scrollView = scrollView;
        this.content = content;
    }

    public void startScreenshot() {
        capturing = true;
        scrollView.post(() -> {
            if (scrollView.canScrollVertically(1))
                scrollView.scrollTo(0, content.getHeight() - scrollView.getHeight());
            else
                stopScreenshot();
        });
    }

    public void stopScreenshot() {
        if (!capturing)
            return;
        capturing = false;
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        content.draw(canvas);
        callback.getScreenshot(bitmap);
    }
}
