package com.dorvomex.mart.model.APIModel.Response.imp.supplier

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * One IMP supplier (the Indomarco partner or a distributor) serving the merchant's address.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class SupplierImpData {
    var supplierId: Long? = null
    var supplierCode: String? = null
    var supplierName: String? = null
    var description: String? = null
    var supplierLogo: String? = null
    var partnerCode: String? = null
    var statusFavorite: Boolean? = null
    var minimumOrder: Long? = null
    var city: String? = null
    var registered: Boolean? = null
}
