/*
 * Declares the single e-samsat inquiry call that the view uses to start an inquiry.
 */
package com.dorvomex.mart.ui.activity.ppob.product.esamsat.inquiry

import com.dorvomex.mart.model.APIModel.Request.ppob.esamsat.PpobEsamsatInquiryRequest

interface PpobEsamsatPreinquiryPresenter {
    fun callInquryApi(req: PpobEsamsatInquiryRequest)
}
