/*
 * Jackson-mapped payment execution response that adds a status string to the base metadata. Its
 * receipt data comes in two shapes: a flat lite list, and a full form split into amount, item,
 * merchant and order receipt lists.
 */
package id.aldelio.imp.api.response.payment

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

import id.aldelio.imp.Model.Receipt

@JsonIgnoreProperties(ignoreUnknown = true)
class PaymentExecuteResponse : BaseResponseModelv2() {
    var data: Data? = null
    /**
     * Bound to the JSON key "status"; it is null if the response lacks that key.
     */
    @JsonProperty("status") var paymentStatus: String? = null

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Data {
        var lite: MutableList<Receipt>? = null
        var full: Full? = null
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Full {
        var amount: MutableList<Receipt>? = null
        var item: MutableList<Receipt>? = null
        var merchant: MutableList<Receipt>? = null
        var order: MutableList<Receipt>? = null
    }
}
