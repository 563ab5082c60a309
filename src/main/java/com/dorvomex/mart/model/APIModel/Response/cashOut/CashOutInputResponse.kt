/*
 * Cash-out response whose data is a CashOutQr, itself a base response carrying the QR string.
 */
package com.dorvomex.mart.model.APIModel.Response.cashOut

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
class CashOutInputResponse : BaseResponseModel() {
    var data: CashOutQr? = null
}
