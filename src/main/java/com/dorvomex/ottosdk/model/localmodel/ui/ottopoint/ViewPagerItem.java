package com.dorvomex.ottosdk.model.localmodel.ui.ottopoint;

import android.graphics.drawable.Drawable;

/**
 * A page of the popular voucher slider: an image address or a drawable.
 */
public class ViewPagerItem {
    private String id;
    private String urlImage;
    private Drawable image;

    public String getId() {
        return id;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public Drawable getImage() {
        return image;
    }
}
