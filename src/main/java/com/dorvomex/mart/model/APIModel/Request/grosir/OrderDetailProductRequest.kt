/*
 * Mutable holder pairing an order_no with a supplier_type_code, both null until set.
 */
package com.dorvomex.mart.model.APIModel.Request.grosir

class OrderDetailProductRequest() {
    var order_no                : String? = null
    var supplier_type_code      : String? = null
}
