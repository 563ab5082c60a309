package com.dorvomex.mart.presenter.dao

import app.zenroro.com.codebase.base.BaseDao
import com.dorvomex.mart.api.OttofinAPI
import com.dorvomex.mart.model.APIModel.Request.PBB.PBBInquiryRequest
import retrofit2.Callback

/**
 * The biller inquiries of the donation and tax products, forwarded to OttofinAPI.
 */
class DonasiDao(ac: Any) : BaseDao(ac) {

    fun billerInquiryPBB(request: PBBInquiryRequest, callback: Callback<*>) {
        OttofinAPI.pbbInquiry(request, callback)
    }
}
