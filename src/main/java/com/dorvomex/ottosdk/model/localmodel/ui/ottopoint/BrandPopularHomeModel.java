package com.dorvomex.ottosdk.model.localmodel.ui.ottopoint;

/**
 * A popular brand of the OttoPoint home page: its logo address.
 */
public class BrandPopularHomeModel {
    private String imageUrl;

    public BrandPopularHomeModel(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
