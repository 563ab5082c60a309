/*
 * Parses an OttoAG inquiry reply. The product code sits under data, while key_value_list, the rows
 * for display, sits at the top level beside data and meta rather than inside data.
 */
package com.dorvomex.mart.model.APIModel.Response;

import com.dorvomex.mart.model.APIModel.Misc.WidgetBuilderModel;
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * The reply of an OttoAG (old API) PPOB inquiry.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PpobOttoagInquiryResponseModel extends BaseResponseModel {
    /**
     * Typed as the nested PpobMultifinanceInquiryData, which holds only the product code;
     * ignoreUnknown drops any other inquiry fields in the reply.
     */
    private PpobMultifinanceInquiryData data;
    private List<WidgetBuilderModel> key_value_list;

    public PpobMultifinanceInquiryData getData() {
        return data;
    }

    public void setData(PpobMultifinanceInquiryData data) {
        this.data = data;
    }

    public List<WidgetBuilderModel> getKey_value_list() {
        return key_value_list;
    }

    public void setKey_value_list(List<WidgetBuilderModel> key_value_list) {
        this.key_value_list = key_value_list;
    }

    /**
     * The inquiry data.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PpobMultifinanceInquiryData {
        private String productcode;

        public String getProductcode() {
            return productcode;
        }

        public void setProductcode(String productcode) {
            this.productcode = productcode;
        }
    }
}
