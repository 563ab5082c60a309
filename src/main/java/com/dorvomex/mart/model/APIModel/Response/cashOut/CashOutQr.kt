/*
 * Holds the cash-out QR payload string, which stays null when the JSON has no qrdata key.
 */
package com.dorvomex.mart.model.APIModel.Response.cashOut

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
class CashOutQr : BaseResponseModel() {
    var qrdata: String? = null
}
