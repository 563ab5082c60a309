/*
 * Implements the customer calls by pairing each CustomerService method with the shared header and
 * passing the resulting Call to safeApiCall, which reports back through the given callback. Login,
 * register, link and the history detail sign their payload. Each takes one timestamp, feeds it
 * with the apiKey and header to SignatureGenerator, and sends both as TimeStamp and Signature
 * headers. The remaining reads send only the session header fields.
 */
package com.dorvomex.ottosdk.api.ottopoint.datasource

import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback
import com.dorvomex.ottosdk.api.ottopoint.datasource.interfaces.ICustomerDataSource
import com.dorvomex.ottosdk.api.ottopoint.getMap
import com.dorvomex.ottosdk.api.ottopoint.getMapWithoutAuthorization
import com.dorvomex.ottosdk.api.ottopoint.safeApiCall
import com.dorvomex.ottosdk.api.ottopoint.services.CustomerService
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
import com.dorvomex.ottosdk.support.util.SignatureGenerator
import com.dorvomex.ottosdk.support.util.getTimestamp
import java.util.Date

/**
 * In this class apiKey is used only for signing. The header comes from BaseDataSource and is fixed
 * when this instance is created.
 */
class CustomerDataSource(
    private val service: CustomerService,
    private val apiKey: String
) : BaseDataSource(), ICustomerDataSource {

    override fun login(request: LoginRequest, callback: OttoPointCallback<LoginResponse>) {
        // One timestamp serves both the signature and the TimeStamp header, so the signed value
        // and the sent header match. Reading the clock twice could give two different values.
        val timeStamp = Date().getTimestamp()
        val signature = SignatureGenerator()
            .generate(request, timeStamp, apiKey, header)
        safeApiCall(callback) {
            // The header map is built only when safeApiCall invokes this lambda, from the same
            // header the signature was computed over.
            service.login(
                header.getMap(timeStamp, signature),
                request
            )
        }
    }

    override fun register(request: RegisterRequest, callback: OttoPointCallback<RegisterResponse>) {
        val timeStamp = Date().getTimestamp()
        val signature = SignatureGenerator()
            .generate(request, timeStamp, apiKey, header)
        safeApiCall(callback) {
            // getMapWithoutAuthorization leaves out Authorization, so no auth header is sent here even when a session
            // auth exists.
            service.register(
                header.getMapWithoutAuthorization(timeStamp, signature),
                request
            )
        }
    }

    override fun link(request: LinkRequest, callback: OttoPointCallback<LinkResponse>) {
        // Signed like login, with the signature covering this link request.
        val timeStamp = Date().getTimestamp()
        val signature = SignatureGenerator()
            .generate(request, timeStamp, apiKey, header)
        safeApiCall(callback) {
            service.link(
                header.getMap(timeStamp, signature),
                request
            )
        }
    }

    override fun checkBalance(callback: OttoPointCallback<CheckBalanceResponse>) {
        safeApiCall(callback) {
            // Unsigned read: getMap with no arguments sends no TimeStamp or Signature header. It
            // sends only Content-Type and the session fields that are not null.
            service.checkBalance(
                header.getMap()
            )
        }
    }

    override fun profile(callback: OttoPointCallback<ProfileResponse>) {
        safeApiCall(callback) {
            service.profile(
                header.getMap()
            )
        }
    }

    override fun historyPoint(callback: OttoPointCallback<HistoryPointResponse>) {
        safeApiCall(callback) {
            service.historyPoint(
                header.getMap()
            )
        }
    }

    override fun contactUs(callback: OttoPointCallback<ContactUsResponse>) {
        safeApiCall(callback) {
            // contactUs, faq, about and termsAndConditions all parse into ContactUsResponse and
            // differ only in the service method called.
            service.contacUs(
                header.getMap()
            )
        }
    }

    override fun faq(callback: OttoPointCallback<ContactUsResponse>) {
        safeApiCall(callback) {
            service.faq(
                header.getMap()
            )
        }
    }

    override fun about(callback: OttoPointCallback<ContactUsResponse>) {
        safeApiCall(callback) {
            service.about(
                header.getMap()
            )
        }
    }

    override fun termsAndConditions(callback: OttoPointCallback<ContactUsResponse>) {
        safeApiCall(callback) {
            service.termsAndConditions(
                header.getMap()
            )
        }
    }

    override fun detailFaq(code: String, callback: OttoPointCallback<ContactUsResponse>) {
        safeApiCall(callback) {
            // The FAQ code is passed to the service ahead of the header map and is not signed.
            service.detailFaq(
                code,
                header.getMap()
            )
        }
    }

    override fun detailHistoryPoint(
        request: String,
        callback: OttoPointCallback<DetailHistoryResponse>
    ) {
        // Here the signature is generated over the String request itself. That request is also
        // passed to the service first, ahead of the headers.
        val timeStamp = Date().getTimestamp()
        val signature = SignatureGenerator()
            .generate(request, timeStamp, apiKey, header)
        safeApiCall(callback) {
            service.detailHistoryPoint(
                request,
                header.getMap(timeStamp, signature)
            )
        }
    }
}
