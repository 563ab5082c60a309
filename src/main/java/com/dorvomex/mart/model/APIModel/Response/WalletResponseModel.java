/*
 * Parses the wallets reply: the base meta plus a list of wallet entries as data.
 */
package com.dorvomex.mart.model.APIModel.Response;

import com.dorvomex.mart.model.APIModel.Misc.WalletDataModel;
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The reply listing the merchant's wallets.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WalletResponseModel extends BaseResponseModel {
    /**
     * Null if the reply omits data; an empty array gives an empty list.
     */
    private List<WalletDataModel> data;

    public List<WalletDataModel> getData() {
        return data;
    }

    public void setData(List<WalletDataModel> data) {
        this.data = data;
    }
}
