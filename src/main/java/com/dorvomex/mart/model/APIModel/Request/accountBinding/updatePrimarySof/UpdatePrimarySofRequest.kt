package com.dorvomex.mart.model.APIModel.Request.accountBinding.updatePrimarySof

/**
 * Marks a source of funds as the primary one (or not).
 */
class UpdatePrimarySofRequest {
    var primaryStatus: Boolean? = null
    var code: String? = null
}
