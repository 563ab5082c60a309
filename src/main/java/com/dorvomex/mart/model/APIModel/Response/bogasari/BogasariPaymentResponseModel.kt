package com.dorvomex.mart.model.APIModel.Response.bogasari

import com.dorvomex.mart.model.APIModel.Misc.PaymentData
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The reply of a Bogasari (wholesale) payment: the receipt data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class BogasariPaymentResponseModel : BaseResponseModel() {
    var data: PaymentData? = null
}
