package com.dorvomex.mart.model.APIModel.Request.grosir

/**
 * Confirms (approves) an oasis order: its number, amount, payment reference and supplier type.
 */
class OasisApprovedOrderRequestV2 {
    var orderNo: String? = null
    var amount: Int? = null
    var referenceId: String? = null
    var supplierType: String? = null
}
