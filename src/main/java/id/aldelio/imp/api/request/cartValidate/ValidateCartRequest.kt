/*
 * Top-level body for validateOrder, holding the customer, identifiers and order entries.
 */
package id.aldelio.imp.api.request.cartValidate

class ValidateCartRequest {
    var customer: customerData? = null
    var tempID = ""
    var locationCode = ""
    var order: MutableList<orderData> = ArrayList()
}
