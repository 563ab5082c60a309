/*
 * Request body carrying the reference number whose order status is checked.
 */
package id.aldelio.imp.api.request.history

class OrderCheckStatusRequest {
    var reffNo : String? = null
}
