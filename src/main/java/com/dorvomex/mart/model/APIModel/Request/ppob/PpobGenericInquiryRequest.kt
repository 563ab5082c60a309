/*
 * Carries a product inquiry request for Gson to map to JSON, with optional extra name–value inputs
 * held in fields.
 */
package com.dorvomex.mart.model.APIModel.Request.ppob

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class PpobGenericInquiryRequest: Serializable {
    /**
     * Empty here; subclasses set it in their initializer, for example to "ESAMSAT".
     */
    open var type: String = ""
    @SerializedName("product_code")
    var product_code: String = ""
    @SerializedName("product_name")
    var product_name: String = ""
    @SerializedName("customer_reference")
    var customer_reference: String = ""
    var fields: MutableList<DenomField>? = mutableListOf()

    class DenomField: Serializable {
        var name: String = ""
        var value: String = ""
    }
}
