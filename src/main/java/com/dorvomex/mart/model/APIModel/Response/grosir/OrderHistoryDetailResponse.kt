/*
 * Holds one parsed order record as plain Jackson-bound objects: OrderHistoryDetailResponse adds a
 * single Data to the fields of BaseResponse, and Data nests the merchant, the courier, the product
 * lines and several name-and-code pairs. Every class has a no-argument constructor and mutable
 * properties, so Jackson can create each object and then fill it key by key. Each class ignores
 * JSON keys it does not declare, and every property starts as null, so any key missing from the
 * payload stays null and readers must check before use.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import id.valrovan.data.entity.base.BaseResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class OrderHistoryDetailResponse : BaseResponse() {
    /**
     * Null when the payload has no data key or sets it to null.
     */
    var data: Data? = null

    /**
     * Order header fields, together with the merchant, courier and product lines of the same
     * order.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Data {
        /**
         * channel, delivery_method, payment_type and supplier_type all share the NameCode shape,
         * so each one is read as a code plus a name.
         */
        var channel: NameCode? = null
        var courier: Courier? = null
        var date_change_qty: String? = null
        var delivery_method: NameCode? = null
        var grand_total: Int? = null
        var grand_total_received: Int? = null
        var id: Int? = null
        var image_supplier: String? = null
        var internal_status: Int? = null
        var merchant: Merchant? = null
        var note: String? = null
        var order_date: String? = null
        var order_no: String? = null
        var payment_status: String? = null
        var payment_type: NameCode? = null
        var prepaid_payment_ref: String? = null
        var product_detail: List<ProductDetail>? = null
        var shipping_address: String? = null
        var status_btn_approve: Boolean? = null
        var status_order: String? = null
        var status_release: Int? = null
        var status_see_more: Boolean? = null
        var status_tagihan: String? = null
        var supplier_code: String? = null
        var supplier_name: String? = null
        var supplier_type: NameCode? = null
        var total: Int? = null
        var total_product: Int? = null
        var total_product_receive: Int? = null
        var total_received: Int? = null
    }

    /**
     * One order line; total_amount is a String while total_amount_received and the prices are Int,
     * so comparing them needs a parse first.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class ProductDetail {
        var code: String? = null
        var id: Int? = null
        var img1: String? = null
        var name: String? = null
        var product_set_id: Int? = null
        var qty: Int? = null
        var qty_receive: Int? = null
        var sell_price: Int? = null
        var status_change_qty: Boolean? = null
        var total_amount: String? = null
        var total_amount_received: Int? = null
        var uom: String? = null
        var weight: Int? = null
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class NameCode {
        var code: String? = null
        var name: String? = null
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Merchant {
        var address: String? = null
        var code: String? = null
        var id: Int? = null
        var mid: String? = null
        var name: String? = null
        var phone: String? = null
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Courier {
        var courierCode: String? = null
        var courierCost: Int? = null
        var courierDescription: String? = null
        var courierName: String? = null
        var courierService: String? = null
        var imagePath: String? = null
        var recipientAddressDetail: String? = null
        var recipientAddressName: String? = null
        var recipientCityName: String? = null
        var recipientDistrictName: String? = null
        var recipientEmail: String? = null
        var recipientName: String? = null
        var recipientPhone: String? = null
        var recipientProvinceName: String? = null
        var recipientZipCode: String? = null
        var weight: Int? = null
    }
}
