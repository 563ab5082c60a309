package com.dorvomex.ottosdk.model.localmodel.ui.ottopoint;

/**
 * One popular brand on the OttoPoint home: its logo.
 */
public class BrandPopularHomeModel {
    private final String imageUrl;

    public BrandPopularHomeModel(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
