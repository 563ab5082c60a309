package com.dorvomex.ottosdk.model.localmodel.ui.ottopoint;

/**
 * A popular voucher of the OttoPoint home page and its price in points.
 */
public class PopularVoucherHomeModel {
    private String urlLogo;
    private String campaignId;
    private String image;
    private String name;
    private String desc;
    private Long price;

    public PopularVoucherHomeModel(String urlLogo, String campaignId, String image, String name, String desc, Long price) {
        this.urlLogo = urlLogo;
        this.campaignId = campaignId;
        this.image = image;
        this.name = name;
        this.desc = desc;
        this.price = price;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public Long getPrice() {
        return price;
    }
}
