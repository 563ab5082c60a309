package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the CameraView library's 1.x API (com.otaliastudios.cameraview; the registry serves
 * only 2.x, whose classes moved). The camera is the device, which isn't here: the preview is the
 * view itself, and a picture is what the view shows, at the sensor's 1600 by 1200 pixels with the
 * sensor's noise in each (which makes a photo's JPEG some hundreds of kilobytes, as a phone
 * camera's is), handed to the listeners as JPEG bytes. The camera opens at start() and closes at
 * stop(); a picture is taken only while it is open.
 */
public class CameraView extends FrameLayout {
    private final List<CameraListener> listeners = new ArrayList<>();
    private static final int WIDTH = 1600, HEIGHT = 1200, NOISE = 16;
    private final Random sensor = new Random();
    private Facing facing = Facing.BACK;
    private boolean open;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public Facing getFacing() {
        return facing;
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void start() {
        open = true;
    }

    public void stop() {
        open = false;
    }

    public void destroy() {
        stop();
        listeners.clear();
    }

    public void takePicture() {
        if (!open)
            return;
        Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.scale((float) WIDTH / Math.max(1, getWidth()), (float) HEIGHT / Math.max(1, getHeight()));
        draw(canvas);
        int[] pixels = new int[WIDTH * HEIGHT];
        frame.getPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
        for (int i = 0; i < pixels.length; i++) {
            int noise = sensor.nextInt(2 * NOISE + 1) - NOISE;
            pixels[i] = Color.rgb(level(Color.red(pixels[i]) + noise), level(Color.green(pixels[i]) + noise), level(Color.blue(pixels[i]) + noise));
        }
        frame.setPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        for (CameraListener listener : listeners)
            listener.onPictureTaken(jpeg.toByteArray());
    }

    private static int level(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
