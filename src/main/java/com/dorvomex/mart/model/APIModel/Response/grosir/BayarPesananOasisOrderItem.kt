/*
 * Jackson model for one order with its supplier, payment, delivery, product list and shipment
 * details. Every field is nullable, so keys absent from the payload stay null, and unknown keys
 * are skipped.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class BayarPesananOasisOrderItem : BaseResponseModel(), Serializable {
    var supplier_id: Long? = null
    var supplier_code: String? = null
    var supplier_name: String? = null
    var supplier_phone_number: String? = null
    var supplier_type: String? = null
    var order_date: String? = null
    var status_order: String? = null
    var order_no: String? = null
    var image_path: String? = null
    var note: String? = null

    var totalProductReceive: Int? = null

    /**
     * Filled from the JSON key totalReceived, not total_amount, so renaming this property leaves
     * the mapping unchanged.
     */
    @JsonProperty("totalReceived")
    var total_amount: Int? = null
    var grandTotalReceived: Int? = null

    var courier_cost: Long? = null
    var payment_status: String? = null
    var payment_method: String? = null
    var payment_reference: String? = null
    var delivery_method: String? = null
    /**
     * Stays null, not an empty list, when the payload has no product key.
     */
    var product: List<HistoryOasisOrderProduct>? = null
    var shipment: HistoryOasisOrderShipment? = null

}
