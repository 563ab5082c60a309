/*
 * Models the detail of an unpaid order as Jackson fills it from JSON: Data holds order, payment
 * and supplier fields, plus a Courier block and a list of OrderItemItem lines. Each class ignores
 * unknown JSON keys, so extra server fields do not fail parsing, and missing keys keep the
 * defaults set here.
 */
package id.aldelio.imp.api.response.history

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

import java.util.ArrayList

@JsonIgnoreProperties(ignoreUnknown = true)
class OrderHistoryDetailUnpaidResponse: BaseResponseModelv2() {
    var data: Data? = null

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Data {
        var supplierName: String? = null
        var orderNo: String? = null
        var paymentSource: String? = null
        var reffNo: String? = null
        var supplierPhoneNumber: String? = null
        var supplierAddress: String? = null
        var paymentStatus: String? = null
        var supplierImage: String? = null
        /**
         * total defaults to 0 rather than null, so a reply without it reads as zero, as
         * courierCost does in Courier.
         */
        var total: Long? = 0
        var transactionDate: String? = null
        /**
         * The initializer copies total when Data is built, before Jackson sets any field, so
         * grandTotal starts at 0 and changes only if the JSON carries its own grandTotal.
         */
        var grandTotal: Long? = total
        var deliveryMethod: String? = null
        var shippingAddress: String? = null

        var courier: Courier? = null
        var orderItems: ArrayList<OrderItemItem?>? = null
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class OrderItemItem {
        var amount: Long? = null
        var productCode: String? = null
        var qty: Int? = null
        var image: String? = null
        var uom: String? = null
        var productName: String? = null
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Courier {
        var courierDescription: String? = null
        var weight: Int? = null
        var recipientAddressName: String? = null
        var recipientEmail: String? = null
        var recipientName: String? = null
        var recipientProvinceName: String? = null
        var recipientZipCode: String? = null
        var recipientDistrictName: String? = null
        var recipientCityName: String? = null
        var courierCost: Long? = 0
        var recipientPhone: String? = null
        var courierName: String? = null
        var recipientAddressDetail: String? = null
        var courierCode: String? = null
        var courierService: String? = null
    }
}
