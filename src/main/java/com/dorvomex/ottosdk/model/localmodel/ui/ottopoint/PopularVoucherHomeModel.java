package com.dorvomex.ottosdk.model.localmodel.ui.ottopoint;

/**
 * One popular voucher: the campaign to open, its picture and brand logo, name, short description
 * and price in points.
 */
public class PopularVoucherHomeModel {
    private final String urlLogo;
    private final String campaignId;
    private final String image;
    private final String name;
    private final String desc;
    private final Long price;

    public PopularVoucherHomeModel(String urlLogo, String campaignId, String image, String name, String desc, Long price) {
        this.urlLogo = urlLogo;
        this.campaignId = campaignId;
        this.image = image;
        this.name = name;
        this.desc = desc;
        this.price = price;
    }

    public String getUrlLogo() {
        return urlLogo;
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

    /**
     * The price in points; 0 when the server gave none.
     */
    public Long getPrice() {
        return price == null ? 0L : price;
    }
}
