package com.dorvomex.mart.model.APIModel.Request.accountBinding

/**
 * Unbinds a source of funds: its code and the in-app id of the binding.
 */
class UnbindRequest {
    var code: String? = null
    var inAppId: String? = null
}
