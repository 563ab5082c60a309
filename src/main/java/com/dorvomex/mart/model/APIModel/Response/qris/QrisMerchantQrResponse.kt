package com.dorvomex.mart.model.APIModel.Response.qris

import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The merchant's static QRIS code: the QR text with the merchant's name and NMID printed under it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class QrisMerchantQrResponse : BaseResponseModel() {
    var data: Data? = null

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Data {
        @JsonProperty("qr_string")
        var qrString: String? = null

        @JsonProperty("merchant_name")
        var merchantName: String? = null

        var nmid: String? = null
    }
}
