package com.dorvomex.ottosdk.model.localmodel.ui.ottopoint;

/**
 * One entry of the OttoPoint contact, FAQ or about lists.
 */
public class ContactUseModel {
    private String title;
    private String desc;
    private String imageUrl;
    private String code;

    public ContactUseModel(String title, String desc, String imageUrl, String code) {
        this.title = title;
        this.desc = desc;
        this.imageUrl = imageUrl;
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCode() {
        return code;
    }
}
