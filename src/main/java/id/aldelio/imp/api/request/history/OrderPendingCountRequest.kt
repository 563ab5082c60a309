/*
 * Request body carrying the merchant phone used to count pending orders.
 */
package id.aldelio.imp.api.request.history

class OrderPendingCountRequest {
    var merchantPhone : String? = null
}
