/*
 * Declares the callback-style contract for customer account and information calls. Each method
 * returns nothing and hands its result to an OttoPointCallback typed with the bare payload, such
 * as CheckBalanceResponse, rather than a wrapped response. No method takes headers, so an
 * implementation has to supply whatever the transport needs on its own.
 */
package com.dorvomex.ottosdk.api.ottopoint.datasource.interfaces

import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback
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

interface ICustomerDataSource {

    fun checkBalance(callback: OttoPointCallback<CheckBalanceResponse>)
    fun link(request: LinkRequest, callback: OttoPointCallback<LinkResponse>)
    fun login(request: LoginRequest, callback: OttoPointCallback<LoginResponse>)
    fun profile(callback: OttoPointCallback<ProfileResponse>)
    fun register(request: RegisterRequest, callback: OttoPointCallback<RegisterResponse>)
    fun contactUs(callback: OttoPointCallback<ContactUsResponse>)
    /**
     * The code argument chooses which information entry is fetched, while contactUs, faq and about
     * each fetch a single entry with nothing to choose. These methods and termsAndConditions all
     * report through the same ContactUsResponse type.
     */
    fun detailFaq(code: String, callback: OttoPointCallback<ContactUsResponse>)
    fun faq(callback: OttoPointCallback<ContactUsResponse>)
    fun about(callback: OttoPointCallback<ContactUsResponse>)
    fun termsAndConditions(callback: OttoPointCallback<ContactUsResponse>)
    fun detailHistoryPoint(request: String, callback: OttoPointCallback<DetailHistoryResponse>)
    fun historyPoint(callback: OttoPointCallback<HistoryPointResponse>)
}
