/*
 * Holds one order entry parsed from JSON, with status, payment, supplier and total fields that are
 * all nullable. Unlike the response models beside it, it extends no base type.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class HistoryOasisOrderItem {
    var reff_no: String? = null
    var payment_status: String? = null
    var image_supplier: String? = null
    /**
     * Boxed Boolean, so an absent key gives null, which is distinct from false.
     */
    var status_btn_approve: Boolean? = null
    var status_release: Int? = null
    var id: Int? = null
    var order_no: String? = null
    var supplier_name: String? = null
    var internal_status: Int? = null
    var grand_total: Int? = null
    var grand_total_received: Int? = null
    var delivery_method: NameCode? = null
    var order_date: String? = null
    var date_change_qty: String? = null
    var supplier_code: String? = null
    var supplier_type: NameCode? = null
    var prepaid_payment_ref: String? = null
    var status_order: String? = null
    var status_tagihan: String? = null
    var payment_type: NameCode? = null
    var channel: NameCode? = null

    /**
     * A separate type from DetailTagihanResponseModel.NameCode despite having the same fields, so
     * values of one cannot be assigned to the other.
     */
    class NameCode {
        var code: String? = null
        var name: String? = null
    }
}
