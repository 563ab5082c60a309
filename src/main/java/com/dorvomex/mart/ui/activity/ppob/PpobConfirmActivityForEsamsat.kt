/*
 * Adapts the generic PPOB confirmation screen to e-samsat payments. initData reads the inquiry
 * request and samsat inquiry data from the launching intent and converts the latter into the
 * generic response the base screen shows. ppobPayment reuses both stored objects to build the
 * payment request, so initData must run first.
 */
package com.dorvomex.mart.ui.activity.ppob

import android.widget.TextView

import app.zenroro.com.codebase.base.BaseDao

import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Request.ppob.PpobGenericInquiryRequest
import com.dorvomex.mart.model.APIModel.Request.ppob.esamsat.PpobEsamsatPaymentRequest
import com.dorvomex.mart.model.APIModel.Response.ppob.PpobInquiryResponse
import com.dorvomex.mart.model.APIModel.Response.ppob.emsamsat.PpobSamsatInquiryData
import com.dorvomex.mart.presenter.dao.EsamsatDao
import com.dorvomex.mart.support.util.DataUtil

class PpobConfirmActivityForEsamsat : PpobConfirmationActivity() {

    private var mPPobInquiryResponseCust = PpobSamsatInquiryData()
    private var inquiryReq = PpobGenericInquiryRequest()

    override fun initData() {
        super.initData()

        // The as casts throw if either extra is missing or of another type.
        inquiryReq = intent.getSerializableExtra("SelectedInquiryRequest") as PpobGenericInquiryRequest
        mPPobInquiryResponseCust =
            intent.getSerializableExtra("SelectedInquiryData") as PpobSamsatInquiryData

        mPpobInquiryResponse = PpobInquiryResponse()
        // After conversion, total, amount and admin_fee are set again from inquiry_data.
        mPpobInquiryResponse.data = mPPobInquiryResponseCust.covertToGeneric()
        mPpobInquiryResponse.data.total = mPPobInquiryResponseCust.inquiry_data.amount.toString()
        mPpobInquiryResponse.data.amount = mPPobInquiryResponseCust.inquiry_data.amount.toLong()
        mPpobInquiryResponse.data.admin_fee = mPPobInquiryResponseCust.inquiry_data.admin_fee

        findViewById<TextView>(R.id.tvModal).text =
            DataUtil.convertCurrency(mPPobInquiryResponseCust.inquiry_data.amount)
    }

    /**
     * The reply comes back through the BaseDao callback registered under API_KEY_PPOB_PAYMENT.
     */
    override fun ppobPayment() {
        updateButtonNext(false)
        showProgressCustomDialog(getString(R.string.mohon_menunggu))
        val ppobPaymentReq = PpobEsamsatPaymentRequest()
        ppobPaymentReq.amount = mPPobInquiryResponseCust.inquiry_data.amount.toLong()
        ppobPaymentReq.rrn = mPPobInquiryResponseCust.inquiry_data.rrn
        ppobPaymentReq.pin = mPin
        // If the extra is absent, toString on the null result gives the text "null".
        ppobPaymentReq.customer_reference = intent.getStringExtra("SelectedInquiryDataCustRef").toString()
        ppobPaymentReq.feature_product = "ESAMSAT"
        ppobPaymentReq.product_type = "ESAMSAT"
        ppobPaymentReq.fields = inquiryReq.fields
        ppobPaymentReq.rc = "00"
        ppobPaymentReq.product_code = inquiryReq.product_code
        ppobPaymentReq.admin_fee = mPPobInquiryResponseCust.inquiry_data.admin_fee
        EsamsatDao(this).reqPayment(
            this,
            ppobPaymentReq,
            BaseDao.getInstance(this, API_KEY_PPOB_PAYMENT).callback
        )
        // Called right after the request is dispatched, not when the reply arrives.
        setPaymentRequest(true)
    }
}
