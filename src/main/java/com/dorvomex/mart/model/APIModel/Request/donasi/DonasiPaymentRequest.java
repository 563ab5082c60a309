package com.dorvomex.mart.model.APIModel.Request.donasi;

import com.dorvomex.mart.model.APIModel.Request.PBB.PBBPaymentRequest;

/**
 * The payment of a donation after its inquiry: the same body as a PBB payment, plus the receiving
 * company's name.
 */
public class DonasiPaymentRequest extends PBBPaymentRequest {
    private String company_name;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
}
