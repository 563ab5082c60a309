package com.dorvomex.mart.model.APIModel.Response.olshop;

import com.dorvomex.mart.model.APIModel.Misc.olshop.IdNameModel;
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The reply listing the regions (provinces, cities, districts or villages) of an address level.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddressResponseModel extends BaseResponseModel {
    private List<IdNameModel> data;

    public List<IdNameModel> getData() {
        return data;
    }

    public void setData(List<IdNameModel> data) {
        this.data = data;
    }
}
