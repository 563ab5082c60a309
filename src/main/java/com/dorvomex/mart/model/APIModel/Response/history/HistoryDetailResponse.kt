/*
 * Jackson model for a history detail response whose only payload is an optional PaymentData
 * object.
 */
package com.dorvomex.mart.model.APIModel.Response.history

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Misc.PaymentData
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
class HistoryDetailResponse : BaseResponseModel() {
    /**
     * Stays null when the JSON has no data field.
     */
    var data: PaymentData? = null
}
