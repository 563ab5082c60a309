package com.dorvomex.mart.api;

import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirCheckSupplierRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRegisterSupplierRequest;
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirCheckSupplierRespond;
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirRegisterSupplierResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The wholesale (grosir) supplier endpoints: whether the merchant is registered to a distributor
 * or a mitra supplier, and registering to one.
 */
public interface OasisApiServices {
    @POST("supplier/check")
    Call<GrosirCheckSupplierRespond> checkSupplier(@HeaderMap Map<String, String> header, @Body GrosirCheckSupplierRequest request);

    @POST("supplier/mitra/check")
    Call<GrosirCheckSupplierRespond> checkSupplierMitra(@HeaderMap Map<String, String> header, @Body GrosirCheckSupplierRequest request);

    @POST("supplier/register")
    Call<GrosirRegisterSupplierResponse> registerSupplier(@HeaderMap Map<String, String> header, @Body GrosirRegisterSupplierRequest request);

    @POST("supplier/mitra/register")
    Call<GrosirRegisterSupplierResponse> registerSupplierMitra(@HeaderMap Map<String, String> header, @Body GrosirRegisterSupplierRequest request);
}
