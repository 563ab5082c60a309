/*
 * Gathers one order posting: buyer location, items, address and region codes, delivery, payment,
 * supplier and store data, plus a nested Shipment with courier and recipient details. Every field
 * is a nullable var that starts as null, and nothing here checks that any of them is set.
 */
package com.dorvomex.mart.model.APIModel.Request.grosir

class GrosirPostingRequest {
    var lat: String? = null
    /**
     * This property is named long but holds a String. The Long? types below still mean the number
     * type.
     */
    var long: String? = null
    var address_id: Int? = null
    var delivery_method: String? = null
    var destination_aldelio_city_code: Long? = null
    var destination_aldelio_district_code: Long? = null
    var items: List<GrosirRequestItem>? = null
    var mid: String? = null
    var note: String? = null
    var payment_method: String? = null
    var payment_source: String? = null
    /**
     * The pin exists only here, since GrosirPostingRequestv2 has no pin field.
     */
    var pin: String? = null
    var shipment: Shipment? = null
    var store_type: String? = null
    var supplier_name: String? = null
    var supplier_id: Int? = null

    /**
     * Shipment is a plain class, so two instances are equal only when they are the same object.
     */
    class Shipment {
        var courier_code: String? = null
        /**
         * The cost is a Long, while the weight below is an Int.
         */
        var courier_cost: Long? = null
        var courier_description: String? = null
        var courier_name: String? = null
        var courier_service: String? = null
        var courier_weight: Int? = null
        var recipient_address_detail: String? = null
        var recipient_address_name: String? = null
        var recipient_city_name: String? = null
        var recipient_district_name: String? = null
        var recipient_email: String? = null
        var recipient_name: String? = null
        var recipient_phone: String? = null
        var recipient_province_name: String? = null
        var recipient_zip_code: Int? = null
    }
}
