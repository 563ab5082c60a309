/*
 * Holds the e-Samsat payment request body that Gson maps to JSON, with the same product and
 * customer fields as the inquiry plus the pin, rrn and rc values.
 */
package com.dorvomex.mart.model.APIModel.Request.ppob.esamsat

import com.google.gson.annotations.SerializedName
import com.dorvomex.mart.model.APIModel.Request.ppob.PpobGenericInquiryRequest

class PpobEsamsatPaymentRequest {
    @SerializedName("admin_fee")
    var admin_fee: Int = 0
    var amount: Long = 0
    var feature_product: String = ""
    var rrn: String = ""
    @SerializedName("product_type")
    var product_type: String = ""
    @SerializedName("product_code")
    var product_code: String = ""
    @SerializedName("customer_reference")
    var customer_reference: String = ""
    var pin: String = ""
    var rc: String = ""
    /**
     * Uses the inquiry's DenomField type; if set to null, Gson leaves it out by default.
     */
    var fields: MutableList<PpobGenericInquiryRequest.DenomField>? = mutableListOf()

}
