package id.aldelio.imp.api.request.payment

/**
 * The inquiry of an IMP order payment: the order, the paying account and one entry per product
 * with its quantities per unit of measure.
 */
class PaymentInquiryRequest {
    var orderId: String? = null
    var locationCode: String? = null
    var paymentMethod: String? = null
    var accountNumber: String? = null
    var amount: Double? = null
    var order: ArrayList<Order>? = null

    /**
     * One product of the order.
     */
    class Order {
        var productName: String? = null
        var productCode: String? = null
        var item: ArrayList<OrderItem>? = null
    }

    /**
     * A quantity of the product in one unit of measure, with its price.
     */
    class OrderItem {
        var uom: String? = null
        var order: Int? = null
        var price: Long? = null
        var qty: Int? = null
    }
}
