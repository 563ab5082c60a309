/*
 * Maps the supplier list reply. The common reply fields are inherited, and data wraps one list of
 * supplier entries, bound to DataResponseItemList.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir;

import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * The reply listing a page of suppliers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GrosirListSupplierResponse extends BaseResponseModel {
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
        /**
         * Bound to the JSON key supplier through getSupplier and setSupplier. Entries use
         * DataResponseItemList, the same item type as the partner supplier reply, and the list
         * stays null if the key is missing.
         */
        private List<DataResponseItemList> supplier;

        public List<DataResponseItemList> getSupplier() {
            return supplier;
        }

        public void setSupplier(List<DataResponseItemList> supplier) {
            this.supplier = supplier;
        }
    }
}
