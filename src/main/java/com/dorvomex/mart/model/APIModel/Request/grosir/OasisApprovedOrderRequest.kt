/*
 * Carries only an order number, as one mutable nullable field.
 */
package com.dorvomex.mart.model.APIModel.Request.grosir

class OasisApprovedOrderRequest {
    var orderNo: String? = null
}
