package com.dorvomex.ottosdk.model.localmodel.ui.ottopoint;

/**
 * One reward category tile: its id and code pick the deals list, desc is its name. The home's
 * trailing "Lihat Semua" tile has id "xxx" and a drawable id, as text, for its picture.
 */
public class RewardCatalogHomeModel {
    private final String id;
    private final String code;
    private final String desc;
    private final String imageUrl;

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
