package com.dorvomex.mart.model.APIModel.Request.ppob.esamsat

import com.dorvomex.mart.model.APIModel.Request.ppob.PpobGenericInquiryRequest

import java.io.Serializable

class PpobEsamsatInquiryRequest : Serializable, PpobGenericInquiryRequest() {
    /**
     * Fixes the type for this product in the base's own field, so the request holds a single type
     * field; other fields come from the base.
     */
    init {
        type = "ESAMSAT"
    }
}
