package com.dorvomex.ottosdk.model.localmodel.ui.ottopoint;

/**
 * A promotion banner of the OttoPoint home page.
 */
public class BannerHomeModel {
    private String title;
    private String id;
    private String code;
    private String desc;
    private String imageUrl;

    public BannerHomeModel(String title, String id, String code, String desc, String imageUrl) {
        this.title = title;
        this.id = id;
        this.code = code;
        this.desc = desc;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
