/*
 * Maps the supplier product reply. The common reply fields are inherited, and data wraps the
 * product list, whose entries are bound to DataResponseProductItem.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir;

import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * The reply listing a page of a supplier's products.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GrosirResponseListProduct extends BaseResponseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The products.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {
        /**
         * Stays null when the reply omits the product key, so check it before use.
         */
        private List<DataResponseProductItem> product;

        public List<DataResponseProductItem> getProduct() {
            return product;
        }

        public void setProduct(List<DataResponseProductItem> product) {
            this.product = product;
        }
    }
}
