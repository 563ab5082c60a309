/*
 * Plays a GIF by reading a file or byte array into a StandardGifDecoder; start then posts step on
 * the main-thread handler. Each step advances the decoder, hands the next frame to the listener,
 * and posts itself again after that frame's delay until the last frame, where it clears running.
 * stop clears running and removes the pending step. The getters read the decoder, or return -1 and
 * 0 without one, and the alias methods hand on to the main ones.
 */
package com.pritanor.android.notification.gif;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.pritanor.android.download.FileStore;

import java.io.File;

/**
 * Plays a GIF once: decodes it with Glide's GIF decoder and hands each frame, at the GIF's own
 * delays, to the listener on the main thread.
 */
public class GifPlayer {
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private StandardGifDecoder decoder;
    private FrameListener listener;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // A step that was already queued ends here once it sees running false or no decoder.
            if (!running || decoder == null) return;
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            if (listener != null) listener.onFrame(frame);
            // With 3 frames, the steps show index 0, 1 and 2, since advance moves off -1 first.
            // After index 2 nothing is posted and running turns false. The decoder is checked
            // again because the listener may have cleared it through setGifData.
            if (decoder != null && decoder.getCurrentFrameIndex() < decoder.getFrameCount() - 1) {
                handler.postDelayed(this, decoder.getNextDelay());
            } else {
                running = false;
            }
        }
    };

    public void setOnFrameListener(FrameListener listener) {
        this.listener = listener;
    }

    public void setOnGifLoaded(FrameListener listener) {
        setOnFrameListener(listener);
    }

    /**
     * Any previous decoder is dropped first. Data that doesn't read as a GIF with at least one
     * frame leaves no decoder, so start does nothing.
     */
    public void setGifData(byte[] data) {
        decoder = null;
        if (data == null) return;
        StandardGifDecoder gif = new StandardGifDecoder(new Bitmaps());
        if (gif.read(data) == GifDecoder.STATUS_OK && gif.getFrameCount() > 0) decoder = gif;
    }

    public void setSource(File file) {
        setGifData(file == null ? null : FileStore.readFile(file.getAbsolutePath()));
    }

    public void start() {
        // Ignored while running, so only one chain of steps runs at a time.
        if (decoder == null || running) return;
        running = true;
        handler.post(step);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(step);
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isAnimating() {
        return isRunning();
    }

    public int getCurrentFrameIndex() {
        return decoder == null ? -1 : decoder.getCurrentFrameIndex();
    }

    public int getCurrentFrame() {
        return getCurrentFrameIndex();
    }

    public int getFrameCount() {
        return decoder == null ? 0 : decoder.getFrameCount();
    }

    /**
     * Plain allocation for the decoder's bitmaps and buffers; the release methods keep nothing and
     * leave the memory to the garbage collector.
     */
    private static class Bitmaps implements GifDecoder.BitmapProvider {
        @NonNull
        @Override
        public Bitmap obtain(int width, int height, @NonNull Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(@NonNull Bitmap bitmap) {
        }

        @NonNull
        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(@NonNull byte[] bytes) {
        }

        @NonNull
        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(@NonNull int[] array) {
        }
    }
}
