/*
 * Supplier limit response built on the library base response, pairing meta information with a data
 * block. The data block holds a list of supplier items plus a status_see_more flag.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir;

import app.zenroro.com.codebase.base.response.BaseMetaResponse;
import app.zenroro.com.codebase.base.response.BaseResponse;

import java.util.List;

public class GrosirListSupplierLimitResponse extends BaseResponse {

    private BaseMetaResponse meta;
    private Data data;

    public BaseMetaResponse getMeta() {
        return meta;
    }

    public void setMeta(BaseMetaResponse meta) {
        this.meta = meta;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * Data is a non-static inner class, so each instance belongs to an enclosing response object.
     */
    public class Data {

        /**
         * Package-private, so code outside the package reaches it only through the accessors
         * below.
         */
        List<DataResponseItemList> supplier;
        /**
         * Primitive boolean, so it reads false whenever it was never set.
         */
        boolean status_see_more;

        public List<DataResponseItemList> getSupplier() {
            return supplier;
        }

        public void setSupplier(List<DataResponseItemList> supplier) {
            this.supplier = supplier;
        }

        public boolean isStatus_see_more() {
            return status_see_more;
        }

        public void setStatus_see_more(boolean status_see_more) {
            this.status_see_more = status_see_more;
        }

    }

}
