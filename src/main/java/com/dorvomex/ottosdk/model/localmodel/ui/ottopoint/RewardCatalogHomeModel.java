package com.dorvomex.ottosdk.model.localmodel.ui.ottopoint;

/**
 * A reward category of the OttoPoint home page.
 */
public class RewardCatalogHomeModel {
    private String id;
    private String code;
    private String desc;
    private String imageUrl;

    public RewardCatalogHomeModel(String id, String code, String desc, String imageUrl) {
        this.id = id;
        this.code = code;
        this.desc = desc;
        this.imageUrl = imageUrl;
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
