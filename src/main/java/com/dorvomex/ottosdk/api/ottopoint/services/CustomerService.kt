/*
 * Maps customer calls onto Retrofit endpoints. Each method builds an HTTP request from a relative
 * path, a header map and, for writes, a request body. It returns an unexecuted Call of
 * BaseResponse around the payload type, so nothing is sent until the caller executes or enqueues
 * that Call. Account writes and the balance check use the path prefix, while profile, information
 * pages and history use pathV2.
 */
package com.dorvomex.ottosdk.api.ottopoint.services

import com.dorvomex.ottosdk.model.APIModel.ottopoint.CheckBalanceResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.ContactUsResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.DetailHistoryResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.HistoryPointResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.LinkRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.LinkResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.LoginRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.LoginResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.ProfileResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.RegisterRequest
import com.dorvomex.ottosdk.model.APIModel.ottopoint.RegisterResponse
import com.dorvomex.ottosdk.model.APIModel.ottopoint.base.BaseResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Both prefixes are private to this file, so other service files can reuse the same names for
 * their own prefixes. Neither starts with a slash, so Retrofit resolves them relative to the base
 * URL's path.
 */
private const val path = "loyalty/v2/"
private const val pathV2 = "loyalty/v2.1/"

interface CustomerService {
    @GET("${path}check-balance/earning")
    fun checkBalance(@HeaderMap header: Map<String, String>
    ): Call<BaseResponse<CheckBalanceResponse>>

    @POST("${path}link/link-issuer")
    fun link(@HeaderMap header: Map<String, String>, @Body body:  LinkRequest
    ): Call<BaseResponse<LinkResponse>>

    @POST("${path}login/user")
    fun login(@HeaderMap header: Map<String, String>, @Body body:  LoginRequest
    ): Call<BaseResponse<LoginResponse>>

    @GET("${pathV2}profile/profile-user")
    fun profile(@HeaderMap header: Map<String, String>
    ): Call<BaseResponse<ProfileResponse>>

    @POST("${path}register/register-user")
    fun register(@HeaderMap header: Map<String, String>, @Body body:  RegisterRequest
    ): Call<BaseResponse<RegisterResponse>>

    /**
     * contact_us, faq and about hit the same information/list endpoint, with the page value fixed
     * in the path string. Retrofit sends that literal query as written.
     */
    @GET("${pathV2}information/list?page=contact_us")
    fun contacUs(@HeaderMap header: Map<String, String>
    ): Call<BaseResponse<ContactUsResponse>>

    /**
     * Here page comes from code instead, so detailFaq("faq", headers) requests the same URL as
     * faq(headers).
     */
    @GET("${pathV2}information/list")
    fun detailFaq(@Query("page") code: String, @HeaderMap header: Map<String, String>
    ): Call<BaseResponse<ContactUsResponse>>

    @GET("${pathV2}information/list?page=faq")
    fun faq(@HeaderMap header: Map<String, String>
    ): Call<BaseResponse<ContactUsResponse>>

    @GET("${pathV2}information/list?page=about")
    fun about(@HeaderMap header: Map<String, String>
    ): Call<BaseResponse<ContactUsResponse>>

    @GET("${pathV2}terms-and-conditions/list")
    fun termsAndConditions(@HeaderMap header: Map<String, String>
    ): Call<BaseResponse<ContactUsResponse>>

    /**
     * id is appended as a query parameter, so a call with "42" requests history/detail?id=42 under
     * pathV2.
     */
    @GET("${pathV2}history/detail")
    fun detailHistoryPoint(@Query("id") id: String, @HeaderMap header: Map<String, String>
    ): Call<BaseResponse<DetailHistoryResponse>>

    @GET("${pathV2}history/list")
    fun historyPoint(@HeaderMap header: Map<String, String>
    ): Call<BaseResponse<HistoryPointResponse>>
}
