/*
 * Mutable holder for a supplier_id and a merchant_phone, both null until set.
 */
package com.dorvomex.mart.model.APIModel.Request.grosir

class OasisListCategoryRequest() {
    var supplier_id         : Long? = null
    var merchant_phone      : String?= null
}
