package com.mazenrashed.printooth.data.printable;

import android.graphics.Bitmap;

/**
 * Stand-in for the Printooth Bluetooth printer library (com.mazenrashed.printooth, served only by
 * JitPack, which no registry here reaches): an image to print, with its alignment.
 */
public class ImagePrintable implements Printable {
    private final Bitmap image;
    private final int alignment;

    private ImagePrintable(Bitmap image, int alignment) {
        this.image = image;
        this.alignment = alignment;
    }

    public Bitmap getImage() {
        return image;
    }

    public static class Builder {
        private final Bitmap image;
        private int alignment;

        public Builder(Bitmap image) {
            this.image = image;
        }

        public Builder setAlignment(int alignment) {
            this.alignment = alignment;
            return this;
        }

        public ImagePrintable build() {
            return new ImagePrintable(image, alignment);
        }
    }
}
