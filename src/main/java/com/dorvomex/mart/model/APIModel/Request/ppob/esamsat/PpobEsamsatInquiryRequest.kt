package com.dorvomex.mart.model.APIModel.Request.ppob.esamsat

import com.dorvomex.mart.model.APIModel.Request.ppob.PpobGenericInquiryRequest

import java.io.Serializable

class PpobEsamsatInquiryRequest : Serializable, PpobGenericInquiryRequest() {
    /**
     * Fixes the type for this product; other fields come from the base.
     */
    override var type: String = "ESAMSAT"
}
