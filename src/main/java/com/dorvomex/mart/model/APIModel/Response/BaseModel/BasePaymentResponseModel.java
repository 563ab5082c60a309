package com.dorvomex.mart.model.APIModel.Response.BaseModel;

import com.dorvomex.mart.model.APIModel.Misc.PaymentData;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Base of the payment replies: the meta, the payment status and the receipt data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BasePaymentResponseModel extends BaseResponseModel {
    private String status;
    private PaymentData data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public PaymentData getData() {
        return data;
    }

    public void setData(PaymentData data) {
        this.data = data;
    }
}
