/*
 * Maps the supplier registration check reply from JSON. The common reply fields are inherited from
 * BaseResponseModel, and the answer sits in a nested data object that holds a single registered
 * flag.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir;

import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The reply telling whether the merchant is registered with a supplier.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GrosirCheckSupplierRespond extends BaseResponseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The registration state.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {
        /**
         * This is a primitive, so a reply without the registered key, or with an empty data
         * object, reads as false rather than null.
         */
        private boolean registered;

        public boolean isRegistered() {
            return registered;
        }

        public void setRegistered(boolean registered) {
            this.registered = registered;
        }
    }
}
