/*
 * One unit-of-measure entry of an order line, with conversion, quantity, order and price values.
 */
package id.aldelio.imp.api.response.cartValidate

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class uomData {
    var code: String = ""
    var convert: Int = 0
    var qty: Int = 0
    var order: Int = 0
    var price: Double = 0.0
}
