/*
 * Request body pairing an order reference with the paying account and PIN.
 */
package id.aldelio.imp.api.request.payment

class PaymentExecuteRequest {
    var orderReffNo : String? = null
    var accountNumber : String? = null
    var pin : String ? = null
}
