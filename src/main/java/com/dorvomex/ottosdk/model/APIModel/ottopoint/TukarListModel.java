/*
 * Holds one exchangeable voucher's campaign id, name, short text, point cost and banner. It has no
 * setters, so the fields are filled reflectively, and being Serializable it can be passed as a
 * serialized extra.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint;

import java.io.Serializable;

/**
 * A voucher that points can be exchanged for.
 */
public class TukarListModel implements Serializable {
    private String campaignId;
    private String name;
    private String shortDesc;
    /**
     * Boxed Long, so getPoint returns null when no cost was given.
     */
    private Long point;
    private String banner;

    public String getCampaignId() {
        return campaignId;
    }

    public String getName() {
        return name;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public Long getPoint() {
        return point;
    }

    public String getBanner() {
        return banner;
    }
}
