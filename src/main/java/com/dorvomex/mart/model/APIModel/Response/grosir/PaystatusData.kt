/*
 * Payment reference and status pair; both fields are non-null strings.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

class PaystatusData {
    var reffNo: String = ""
    var paymentStatus: String = ""
}
