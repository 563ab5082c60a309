/*
 * Data class with order_no and supplier_type_code, so equals and copy compare both fields.
 */
package com.dorvomex.mart.model.APIModel.Request.grosir

data class OrderHistoryDetailRequest(var order_no : String? = null, var supplier_type_code : String? = null)
