package id.aldelio.imp.api.response.history

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

/**
 * A page of the IMP orders awaiting payment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class OrderPendingResponse : BaseResponseModelv2() {
    var data: Data? = null

    /**
     * The page of orders.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Data {
        var orders: List<Order?>? = null
    }

    /**
     * One order awaiting payment.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Order {
        var id: Long? = null
        var supplierName: String? = null
        var transactionDate: String? = null
        var paymentSource: String? = null
        var paymentStatus: String? = null
        var grandTotal: Double? = null
    }
}
