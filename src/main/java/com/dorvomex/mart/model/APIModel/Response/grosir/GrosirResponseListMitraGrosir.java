/*
 * Maps the partner supplier reply. The common reply fields are inherited, and data holds two lists
 * of the same item type: the page of suppliers and the favourite ones.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir;

import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * The reply listing a page of partner suppliers and the merchant's favourite ones.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GrosirResponseListMitraGrosir extends BaseResponseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The suppliers.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {
        private List<DataResponseItemList> supplier;
        /**
         * The underscore name is kept so the getter and setter bind to the JSON key supplier_fav.
         * Renaming the field or its accessors to camelCase would leave this list null, because no
         * annotation renames it.
         */
        private List<DataResponseItemList> supplier_fav;

        public List<DataResponseItemList> getSupplier() {
            return supplier;
        }

        public void setSupplier(List<DataResponseItemList> supplier) {
            this.supplier = supplier;
        }

        public List<DataResponseItemList> getSupplier_fav() {
            return supplier_fav;
        }

        public void setSupplier_fav(List<DataResponseItemList> supplier_fav) {
            this.supplier_fav = supplier_fav;
        }
    }
}
