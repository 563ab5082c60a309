/*
 * Holds one banner's title, id, code, description and image address, all fixed at construction.
 * The getters return them exactly as given, null included.
 */
package com.dorvomex.ottosdk.model.localmodel.ui.ottopoint;

/**
 * One promo banner of the OttoPoint home and "Raih" lists: its id opens the banner's detail.
 */
public class BannerHomeModel {
    private final String title;
    private final String id;
    private final String code;
    private final String desc;
    /**
     * Returned as given; unlike ContactUseModel, a null address is not turned into "".
     */
    private final String imageUrl;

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
