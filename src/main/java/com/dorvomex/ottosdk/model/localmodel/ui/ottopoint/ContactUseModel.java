package com.dorvomex.ottosdk.model.localmodel.ui.ottopoint;

/**
 * One entry of the OttoPoint information lists (contact us, FAQ, about): title, text, picture and
 * the code that opens its detail.
 */
public class ContactUseModel {
    private final String title;
    private final String desc;
    private final String imageUrl;
    private final String code;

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

    /**
     * "" when the server sent no picture.
     */
    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public String getCode() {
        return code;
    }
}
