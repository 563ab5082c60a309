/*
 * Holds the same posting as GrosirPostingRequest with camelCase names and GrosirRequestItemv2
 * items. It adds the supplier image, address and phone, plus channel, currency and device id, and
 * it has no pin field. All fields are nullable vars that default to null, and the nested Shipment
 * mirrors the older one field for field.
 */
package com.dorvomex.mart.model.APIModel.Request.grosir

class GrosirPostingRequestv2 {
    var lat: String? = null
    /**
     * This property is named long but holds a String. The Long? types below still mean the number
     * type.
     */
    var long: String? = null
    var supplierImage: String? = null
    /**
     * Like the older address_id this is an Int, while the two region codes below are Long.
     */
    var addressId: Int? = null
    var channel: String? = null
    var currency: String? = null
    var deliveryMethod: String? = null
    var destinationAldelioCityCode: Long? = null
    var destinationAldelioDistrictCode: Long? = null
    var deviceId: String? = null
    var items: List<GrosirRequestItemv2>? = null
    var mid: String? = null
    var note: String? = null
    var paymentMethod: String? = null
    var paymentSource: String? = null
    var shipment: Shipment? = null
    var storeType: String? = null
    var supplierAddress: String? = null
    var supplierId: Int? = null
    var supplierName: String? = null
    var supplierPhoneNumber: String? = null

    /**
     * Has the same fifteen fields as GrosirPostingRequest.Shipment, renamed to camelCase, with the
     * cost as a Long and the weight and zip code as Int.
     */
    class Shipment {
        var courierCode: String? = null
        var courierCost: Long? = null
        var courierDescription: String? = null
        var courierName: String? = null
        var courierService: String? = null
        var courierWeight: Int? = null
        var recipientAddressDetail: String? = null
        var recipientAddressName: String? = null
        var recipientCityName: String? = null
        var recipientDistrictName: String? = null
        var recipientEmail: String? = null
        var recipientName: String? = null
        var recipientPhone: String? = null
        var recipientProvinceName: String? = null
        var recipientZipCode: Int? = null
    }
}
