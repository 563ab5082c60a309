package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the uCrop library (com.yalantis.ucrop, served only by JitPack, which no registry
 * here reaches): crops the source image around its centre to the aspect ratio asked for (the whole
 * image when none is), writes it as JPEG to the destination and returns it.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri source = request.getParcelableExtra(UCrop.EXTRA_INPUT);
        Uri destination = request.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        try (InputStream in = getContentResolver().openInputStream(source);
             OutputStream out = "file".equals(destination.getScheme()) ? new FileOutputStream(destination.getPath())
                     : getContentResolver().openOutputStream(destination)) {
            Bitmap image = BitmapFactory.decodeStream(in);
            float x = request.getFloatExtra(UCrop.EXTRA_ASPECT_X, image.getWidth());
            float y = request.getFloatExtra(UCrop.EXTRA_ASPECT_Y, image.getHeight());
            int width = Math.min(image.getWidth(), Math.round(image.getHeight() * x / y));
            int height = Math.min(image.getHeight(), Math.round(width * y / x));
            Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2,
                    Math.max(1, width), Math.max(1, height)).compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, destination));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
