package com.dorvomex.mart.model.APIModel.Response.refund;

import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The refund status of a transaction: whether it can be refunded and the reference of a refund
 * already made.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckRefundStatusResponse extends BaseResponseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The refund status.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {
        private boolean refundable;
        private String refundRrn;

        public boolean isRefundable() {
            return refundable;
        }

        public void setRefundable(boolean refundable) {
            this.refundable = refundable;
        }

        public String getRefundRrn() {
            return refundRrn;
        }

        public void setRefundRrn(String refundRrn) {
            this.refundRrn = refundRrn;
        }
    }
}
