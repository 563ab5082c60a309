/*
 * Carries an order number and a supplier type code as a data class.
 */
package com.dorvomex.mart.model.APIModel.Request.grosir

data class ApproveChangeProductRequest(
    var order_no: String? = null,
    var supplier_type_code: String? = null
)
