/*
 * A single item line; uom starts empty, and order and qty start at zero.
 */
package id.aldelio.imp.api.request.cartValidate

class orderItemData {
    var uom = ""
    var order = 0
    var qty = 0
}
