/*
 * Declares the single Retrofit call of the loyalty-point service, a GET of the merchant's point
 * collection authenticated only by the caller's header map.
 */
package com.dorvomex.mart.api;

import com.dorvomex.mart.model.APIModel.Response.ottopoint.OttopointOasisBalanceResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

/**
 * The loyalty-point API: the merchant's point account.
 */
public interface OttoPointApiServices {

    @GET("merchant/collection")
    Call<OttopointOasisBalanceResponse> collection(@HeaderMap Map<String, String> headers);
}
