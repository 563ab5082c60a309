/*
 * Lists what the checkout screen must provide: display setup, loading state, dialogs, building
 * payment requests from a PIN, and callbacks that the presenter calls with server results.
 */
package id.aldelio.oasis.ui.activity.checkout

import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirPostingRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirPostingRequestv2
import com.dorvomex.mart.model.APIModel.Response.bogasari.BogasariPaymentResponseModel
import com.dorvomex.mart.model.APIModel.Response.grosir.CheckingPriceResponse
import com.dorvomex.mart.model.APIModel.Response.grosir.DirectDebitResponse
import com.dorvomex.mart.model.APIModel.Response.grosir.ServiceCostShipment

interface CheckoutOasisView {

    fun displayShippingDetail()

    fun displayProduct()

    fun displaySOF(isFromPaymentMethod: Boolean)

    fun displayOrderDetail()

    fun showAllProduct()

    fun getShippingCost()

    fun initView()

    fun initRecyclerview()

    /**
     * Receives a mutable copy of the services list, and only when the response and the list are
     * both non-null.
     */
    fun getShippingCostSuccess(shippingCostList: MutableList<ServiceCostShipment>)

    fun shippingCostSelected()

    fun showLoading()

    fun hideLoading()

    fun startCountdownTimer()

    fun showApiErrorDialog(title: String, message: String)

    fun showSofErrorDialog(cause: String)

    fun backConfirmationDialog()

    fun callPaymentInquiry()

    /**
     * Builds the posting request for the price check and payment calls from the entered PIN.
     */
    fun getPaymentRequest(pin: String): GrosirPostingRequest

    fun cancelPayment()

    fun callSofSelector()

    fun callPaymentExecute(pin: String)

    fun callDirectDebitUrl(pin: String)

    /**
     * Builds the v2 request that the presenter sends for the direct debit call.
     */
    fun getPaymentRequestBina(pin: String):GrosirPostingRequestv2

    fun gotoInputPin()

    fun callCheckPrice()

    fun paymentSuccess(bogasariPaymentResponseModel: BogasariPaymentResponseModel)

    fun checkPriceSuccess(checkingPriceResponse: CheckingPriceResponse)

    /**
     * Called only with a non-null direct debit response.
     */
    fun callweburi(uri: DirectDebitResponse)

    fun paymentExecuteSuccess(paymentExecuteResponse: String)

    fun paymentInquirySuccess(paymentInquiryResponse: String)

    /**
     * Receives 0 and "N/A" when the balance response has no usable first entry.
     */
    fun setsofValue(balance: Long, formattedBalance: String)

    /**
     * Called for both a balance failure and a server failure.
     */
    fun onBalanceCallneedRetry()

}
