package com.dorvomex.mart.model.APIModel.Misc

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * One wallet of the merchant with its balance as the server formats it (e.g. "IDR1,500").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class WalletDataModel {
    var balance: String? = null
}
