/*
 * Wraps one nullable QR string under the Jackson JSON key qrData.
 */
package com.dorvomex.mart.model.APIModel.Request

import com.fasterxml.jackson.annotation.JsonProperty

data class CashInQRDataRequest (
    @JsonProperty("qrData")
    val qrData : String? = null
)
