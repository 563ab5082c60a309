/*
 * Retrofit interface declaring four GET endpoints under v1/master that return address data as
 * AddressResponseModelv2. Every method takes a header map that is sent as-is. Cities, districts
 * and villages also take an id path segment.
 */
package com.dorvomex.mart.api

import com.dorvomex.mart.model.APIModel.Response.impbypass.AddressResponseModelv2

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path

interface ImpBypassApiServce {

    @GET("v1/master/provinces")
    fun impOpGrosirGetProvince(
        @HeaderMap key: Map<String, String>
    ): Call<AddressResponseModelv2>

    /**
     * The id is the parent region's id, as ImpBypassAPi passes a province id here. For example, id
     * 12 requests v1/master/cities/12.
     */
    @GET("v1/master/cities/{id}")
    fun impOpGrosirGetCities(
        @HeaderMap key: Map<String, String>,
        @Path("id") id: Int
    ): Call<AddressResponseModelv2>

    @GET("v1/master/districts/{id}")
    fun impOpGrosirGetDistricts(
        @HeaderMap key: Map<String, String>,
        @Path("id") id: Int
    ): Call<AddressResponseModelv2>

    @GET("v1/master/villages/{id}")
    fun impOpGrosirGetVillage(
        @HeaderMap key: Map<String, String>,
        @Path("id") id: Int
    ): Call<AddressResponseModelv2>
}
