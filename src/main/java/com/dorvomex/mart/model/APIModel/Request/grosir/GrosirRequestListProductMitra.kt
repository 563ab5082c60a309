package com.dorvomex.mart.model.APIModel.Request.grosir

/**
 * Asks a page of a partner supplier's products, by category, search term or barcode.
 */
class GrosirRequestListProductMitra {
    var supplier_id: Int? = null
    var category_id: String? = null
    var sort: String? = null
    var page: Int? = null
    var name: String? = null
    var count: Int? = null
    var merchant_phone: String? = null
    var status_grosir: Boolean? = null
    var product_set_id: Int? = null
    var barcode: String? = null
}
