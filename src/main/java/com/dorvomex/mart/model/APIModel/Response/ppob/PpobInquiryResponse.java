/*
 * Maps the bill inquiry reply for both Jackson and Gson. Data holds the amounts, the inquiry_data
 * block, the key-value rows for display and an optional list_detail. Most fields already use the
 * snake_case JSON names, so both libraries bind them by field or accessor name without
 * annotations.
 */
package com.dorvomex.mart.model.APIModel.Response.ppob;

import com.dorvomex.mart.model.APIModel.Misc.WidgetBuilderModel;
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The generic reply of a PPOB bill inquiry: the amounts and the rows shown before paying.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PpobInquiryResponse extends BaseResponseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The inquiry result.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {
        private String product_code;
        private String rrn;
        /**
         * amount is a primitive long and admin_fee a primitive int, so a reply lacking either
         * yields 0. total is kept as the String the server sends and is not computed from the
         * other two here.
         */
        private long amount;
        private int admin_fee;
        private String total;

        @JsonProperty("inquiry_data")
        @SerializedName("inquiry_data")
        private InquiryData inquiryData;

        /**
         * The display rows are bound to WidgetBuilderModel. Like list_detail below, the list stays
         * null whenever the reply omits its key.
         */
        private List<WidgetBuilderModel> key_value_list;
        private ListDetail list_detail;

        public String getProduct_code() {
            return product_code;
        }

        public void setProduct_code(String product_code) {
            this.product_code = product_code;
        }

        public String getRrn() {
            return rrn;
        }

        public void setRrn(String rrn) {
            this.rrn = rrn;
        }

        public long getAmount() {
            return amount;
        }

        public void setAmount(long amount) {
            this.amount = amount;
        }

        public int getAdmin_fee() {
            return admin_fee;
        }

        public void setAdmin_fee(int admin_fee) {
            this.admin_fee = admin_fee;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public InquiryData getInquiryData() {
            return inquiryData;
        }

        public void setInquiryData(InquiryData inquiryData) {
            this.inquiryData = inquiryData;
        }

        public List<WidgetBuilderModel> getKey_value_list() {
            return key_value_list;
        }

        public void setKey_value_list(List<WidgetBuilderModel> key_value_list) {
            this.key_value_list = key_value_list;
        }

        public ListDetail getList_detail() {
            return list_detail;
        }

        public void setList_detail(ListDetail list_detail) {
            this.list_detail = list_detail;
        }
    }

    /**
     * The product detail of a voucher inquiry.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ListDetail {
        /**
         * Read from the list_detail object and holds only the product name. The whole object is
         * null when the reply has no list_detail key.
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
