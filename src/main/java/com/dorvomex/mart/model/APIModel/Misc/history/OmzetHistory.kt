/*
 * Holds one history entry as nullable strings that Jackson fills by field name, dropping unknown
 * keys; absent keys leave null.
 */
package com.dorvomex.mart.model.APIModel.Misc.history

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * One entry of the QRIS/deposit turnover history.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class OmzetHistory {
    var uiMsg: String? = null
    var status: String? = null
    var reference_number: String? = null
    var no_resi: String? = null
    var partner_customer_id: String? = null
}
