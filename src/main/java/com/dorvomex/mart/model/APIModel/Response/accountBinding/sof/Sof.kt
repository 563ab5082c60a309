package com.dorvomex.mart.model.APIModel.Response.accountBinding.sof

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * One source of funds of the merchant (bank account, wallet, ...).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class Sof {
    var code: String? = null
    var accountNo: String? = null
    var name: String? = null
    var logo: String? = null
    var primaryStatus: Boolean? = null
    /** Whether the merchant has bound this source; an unbound one is listed to offer binding. */
    var bindingStatus: Boolean? = null
}
