/*
 * Validated order payload: reference numbers, date, total, status and delivery flag, plus nested
 * lines and customer.
 */
package id.aldelio.imp.api.response.cartValidate

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class localData {
    var noInvoice: String = ""
    var locationCode: String = ""
    var date: String = ""
    var orderReffNo: String = ""
    var paymentReffNo: String = ""
    var additionalReffNo: String = ""
    var totalAmount: Double = 0.0
    var status:  String = ""
    var delivered: Boolean = false
    /**
     * Defaults to an empty list, so a missing key gives no items rather than null.
     */
    var orderItems: ArrayList<detailData> = ArrayList()
    var customer: customerData? = null
}
