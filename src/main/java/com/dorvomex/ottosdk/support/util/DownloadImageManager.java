package com.dorvomex.ottosdk.support.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;

/**
 * Loads a picture from its address into an image view, with a placeholder while it comes and
 * when it fails.
 */
public class DownloadImageManager {
    private final Context context;
    private int placeHolder;

    public DownloadImageManager(Context context) {
        this.context = context;
    }

    public DownloadImageManager setPlaceHolder(int placeHolder) {
        this.placeHolder = placeHolder;
        return this;
    }

    public void start(String url, ImageView imageView) {
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        if (placeHolder != 0) {
            request = request.placeholder(placeHolder).error(placeHolder);
        }
        request.into(imageView);
    }
}
