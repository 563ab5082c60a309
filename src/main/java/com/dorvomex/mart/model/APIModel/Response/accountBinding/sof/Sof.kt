package com.dorvomex.mart.model.APIModel.Response.accountBinding.sof

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * One source of funds bound to the merchant (bank account, wallet, ...).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class Sof {
    var code: String? = null
    var accountNo: String? = null
    var name: String? = null
    var logo: String? = null
    var primaryStatus: Boolean? = null
}
