/*
 * Gives callers one entry point for customer account operations and informational content
 * requests. Every method passes its arguments and callback unchanged to an injected
 * ICustomerDataSource and returns nothing. Results and errors therefore reach the caller only
 * through the supplied OttoPointCallback. The class keeps no state besides the data source
 * reference, so calls do not depend on each other through it.
 */
package com.dorvomex.ottosdk.presenter.dao.ottopoint.customer

import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback
import com.dorvomex.ottosdk.api.ottopoint.datasource.interfaces.ICustomerDataSource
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

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 *   Presenter class for customer service
 *
 *   @constructor Create interface object by injecting ICustomerDataSource class
 */
class CustomerPresenter() : KoinComponent {

    /**
     * Koin's inject() is lazy, so the data source is resolved on first use, not at construction. A
     * missing ICustomerDataSource binding fails at the first method call.
     */
    private val customerDataSource : ICustomerDataSource by inject()

    /**
     * Returns at once; the login outcome arrives later through the callback.
     */
    fun login(request: LoginRequest, callback: OttoPointCallback<LoginResponse>) {
        customerDataSource.login(request, callback)
    }

    fun register(request: RegisterRequest, callback: OttoPointCallback<RegisterResponse>) {
        customerDataSource.register(request, callback)
    }

    fun link(request: LinkRequest, callback: OttoPointCallback<LinkResponse>) {
        customerDataSource.link(request, callback)
    }

    /**
     * Takes only a callback; nothing identifying the customer is passed from this layer.
     */
    fun checkBalance(callback: OttoPointCallback<CheckBalanceResponse>) {
        customerDataSource.checkBalance(callback)
    }

    fun profile(callback: OttoPointCallback<ProfileResponse>) {
        customerDataSource.profile(callback)
    }

    fun historyPoint(callback: OttoPointCallback<HistoryPointResponse>) {
        customerDataSource.historyPoint(callback)
    }

    fun contactUs(callback: OttoPointCallback<ContactUsResponse>) {
        customerDataSource.contactUs(callback)
    }

    /**
     * Uses the same ContactUsResponse type as contactUs, about and termsAndConditions, so callers
     * parse all four results alike.
     */
    fun faq(callback: OttoPointCallback<ContactUsResponse>) {
        customerDataSource.faq(callback)
    }

    fun about(callback: OttoPointCallback<ContactUsResponse>) {
        customerDataSource.about(callback)
    }

    fun termsAndConditions(callback: OttoPointCallback<ContactUsResponse>) {
        customerDataSource.termsAndConditions(callback)
    }

    /**
     * The code string is forwarded as given, with no check for empty or null-like values at this
     * layer.
     */
    fun detailFaq(code: String, callback : OttoPointCallback<ContactUsResponse>) {
        customerDataSource.detailFaq(code, callback)
    }

    /**
     * Takes the detail request as a plain String, not a request object, and forwards it unchanged.
     */
    fun detailHistoryPoint(request : String, callback: OttoPointCallback<DetailHistoryResponse>) {
        customerDataSource.detailHistoryPoint(request, callback)
    }
}
