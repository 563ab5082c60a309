/*
 * One order entry pairing priceId and productId with its item list.
 */
package id.aldelio.imp.api.request.cartValidate

class orderData {
    var priceId = ""
    var productId = ""
    var item: MutableList<orderItemData> = ArrayList()
}
