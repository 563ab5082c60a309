package com.dorvomex.mart.ui.activity.ppob.product.esamsat.inquiry

import com.dorvomex.mart.model.APIModel.Response.ppob.emsamsat.PpobSamsatInquiryData

/**
 * Calls the presenter makes into the inquiry screen.
 */
interface PpobEsamsatInquryViewInterface {
    // Kirimkan function yang dipakai antar Model/Prenter dengan View (activity/fragment)

    fun initView()
    fun gotoPayment(inq: PpobSamsatInquiryData)
    fun showProgressDialog()
    fun closeProgressDialog()
}
