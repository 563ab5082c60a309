/*
 * Maps one JSON response body onto nullable properties. The data object holds order, payment and
 * supplier fields and nests NameCode, Courier, ProductDetail and Merchant. Jackson builds each
 * class through its no-argument constructor and setters, and skips any key that has no matching
 * property. A missing key leaves its property null, and that includes whole nested objects.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
class DetailTagihanResponseModel : BaseResponseModel() {
    /**
     * Stays null when the response has no data key, so callers must check it before reading any
     * order field.
     */
    var data: Data? = null

    /**
     * Nested classes carry their own ignoreUnknown, because the annotation on the outer class does
     * not cover them.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Data {
        /**
         * NameCode is shared by payment_type, delivery_method and supplier_type, and each of them
         * holds a code and name pair.
         */
        var payment_type: NameCode? = null

        var prepaid_payment_ref: String? = null
        var payment_status: String? = null
        var supplier_name: String? = null
        var internal_status: Int? = null
        /**
         * Money and count fields are Int, so they hold only whole numbers within the Int range.
         */
        var total: Int? = null
        var total_received: Int? = null
        var delivery_method: NameCode? = null
        var total_product: Int? = null
        var total_product_receive: Int? = null
        var courier: Courier? = null

        var status_release: Int? = null
        var supplier_code: String? = null
        var supplier_type: NameCode? = null
        /**
         * Null when the key is missing and empty when the JSON array is empty, so readers must
         * handle both cases.
         */
        var product_detail: List<ProductDetail>? = null
        var merchant: Merchant? = null
        var issuer_code: String? = null
        var order_date: String? = null
        var shipping_address: String? = null
        var id: Int? = null
        var note: String? = null
        var grand_total: Int? = null
        var grand_total_received: Int? = null
        var status_see_more: String? = null
        var status_order: String? = null
        var image_supplier: String? = null
        var status_tagihan: String? = null
        var order_no: String? = null
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class NameCode {
        var code: String? = null
        var name: String? = null
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Courier {
        var recipientName: String? = null
        var courierService: String? = null
        var courierCost: Int? = null
        var courierDescription: String? = null
        var courierCode: String? = null
        var recipientPhone: String? = null
        var courierName: String? = null
        var recipientDistrictName: String? = null
        var recipientProvinceName: String? = null
        var weight: Int? = null
        var recipientAddressDetail: String? = null
        var recipientZipCode: String? = null
        var recipientCityName: String? = null
        var recipientEmail: String? = null
        var recipientAddressName: String? = null
        var imagePath: String? = null
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class ProductDetail {
        var product_set_id: Int? = null
        var qty: Int? = null
        var qty_receive: Int? = null
        var total_amount: Int? = null
        var total_amount_received: Int? = null
        var name: String? = null
        var uom: String? = null
        var sell_price: Int? = null
        var img1: String? = null
        var code: String? = null
        var weight: Int? = null
        var id: Int? = null
        /**
         * Boxed Boolean with three states: true, false, or null when the key is absent.
         */
        var status_change_qty: Boolean? = null
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Merchant {
        var mid: String? = null
        var address: String? = null
        var code: String? = null
        var name: String? = null
        var id: Int? = null
        var phone_number: String? = null
    }
}
