/*
 * Declares the single merchant-lookup endpoint, a POST to updated-data-merchant/find resolved
 * against the base URL set in RoseAPI, sending the request model as the body.
 */
package com.dorvomex.mart.api;

import com.dorvomex.mart.model.APIModel.Request.pinjaman.FindDataMerchantRequestModel;
import com.dorvomex.mart.model.APIModel.Response.pinjaman.FindMerchantResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RoseApiServices {
    @POST("updated-data-merchant/find")
    Call<FindMerchantResponseModel> getDataMerchant(@Body FindDataMerchantRequestModel requestModel);
}
