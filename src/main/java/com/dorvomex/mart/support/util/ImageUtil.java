package com.dorvomex.mart.support.util;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Reads a picture (a file path, a content or file URI, or an http(s) address) as Base64 text for
 * upload.
 */
public class ImageUtil {

    /**
     * The picture's bytes as Base64 without line breaks; null when there is no picture there or it
     * cannot be read.
     */
    public static String getByteArrayFromImageURL(String url, Context context) {
        if (url == null || url.trim().isEmpty()) return null;
        try (InputStream in = open(url, context)) {
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            if (out.size() == 0) return null;
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private static InputStream open(String url, Context context) throws IOException {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return new URL(url).openStream();
        }
        if (url.startsWith("content://") || url.startsWith("file://")) {
            if (context == null) return null;
            return context.getContentResolver().openInputStream(Uri.parse(url));
        }
        File file = new File(url);
        return file.isFile() ? new FileInputStream(file) : null;
    }
}
