package com.dorvomex.mart.model.APIModel.Request.grosir

/**
 * Asks a page of the suppliers serving an area, optionally by name, for the merchant's tags.
 */
class GrosirRequestSupplier {
    var merchant_phone: String? = null
    var area_id: Long? = null
    var name: String? = null
    var page: Int? = null
    var count: Int? = null
    var tagging_code: List<String>? = null
}
