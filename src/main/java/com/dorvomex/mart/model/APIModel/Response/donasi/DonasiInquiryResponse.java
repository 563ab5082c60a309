/*
 * Parses a donation inquiry reply, nesting the result two levels deep. Under data, inquiry_data
 * holds the product code, rrn and amounts, and key_value_list holds the rows to show. Reading an
 * amount therefore goes through getData, then getInquiry_data, then the amount getter, and each
 * step may return null.
 */
package com.dorvomex.mart.model.APIModel.Response.donasi;

import com.dorvomex.mart.model.APIModel.Misc.WidgetBuilderModel;
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * The reply of a donation inquiry.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DonasiInquiryResponse extends BaseResponseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The inquiry result: amounts and the rows to show.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {
        /**
         * Named with an underscore so that the getter getInquiry_data maps to the JSON key
         * inquiry_data.
         */
        private InquiryData inquiry_data;
        /**
         * Kept inside data here, unlike the OttoAG inquiry reply, where the same list type sits at
         * the top level.
         */
        private List<WidgetBuilderModel> key_value_list;

        public InquiryData getInquiry_data() {
            return inquiry_data;
        }

        public void setInquiry_data(InquiryData inquiry_data) {
            this.inquiry_data = inquiry_data;
        }

        public List<WidgetBuilderModel> getKey_value_list() {
            return key_value_list;
        }

        public void setKey_value_list(List<WidgetBuilderModel> key_value_list) {
            this.key_value_list = key_value_list;
        }
    }

    /**
     * The amounts of the donation inquiry.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class InquiryData {
        private String productcode;
        private String rrn;
        /**
         * Amounts are boxed Long, so a missing key gives null, not 0; unboxing one unchecked
         * throws a NullPointerException.
         */
        private Long amount;
        private Long admin_fee;
        /**
         * Nothing here checks that amount equals amount_pokok plus admin_fee and penalty; each
         * value is stored as received.
         */
        private Long amount_pokok;
        private Long penalty;

        public String getProductcode() {
            return productcode;
        }

        public void setProductcode(String productcode) {
            this.productcode = productcode;
        }

        public String getRrn() {
            return rrn;
        }

        public void setRrn(String rrn) {
            this.rrn = rrn;
        }

        public Long getAmount() {
            return amount;
        }

        public void setAmount(Long amount) {
            this.amount = amount;
        }

        public Long getAdmin_fee() {
            return admin_fee;
        }

        public void setAdmin_fee(Long admin_fee) {
            this.admin_fee = admin_fee;
        }

        public Long getAmount_pokok() {
            return amount_pokok;
        }

        public void setAmount_pokok(Long amount_pokok) {
            this.amount_pokok = amount_pokok;
        }

        public Long getPenalty() {
            return penalty;
        }

        public void setPenalty(Long penalty) {
            this.penalty = penalty;
        }
    }
}
