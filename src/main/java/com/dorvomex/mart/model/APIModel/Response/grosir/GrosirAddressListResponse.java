/*
 * Base response extended with a list of shipping addresses under data; unknown JSON properties are
 * ignored.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dorvomex.mart.model.APIModel.Misc.oasis.ShippingAddressOasis;
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GrosirAddressListResponse extends BaseResponseModel {

    /**
     * Null when the payload has no data key, which is different from an empty list.
     */
    private List<ShippingAddressOasis> data;

    public List<ShippingAddressOasis> getData() {
        return data;
    }

    public void setData(List<ShippingAddressOasis> data) {
        this.data = data;
    }
}
