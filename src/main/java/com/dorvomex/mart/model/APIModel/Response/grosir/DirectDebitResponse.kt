/*
 * Adds a BinaWebviewurlPaymentData data property to BaseResponseModelv2, which stays null when the
 * JSON omits the key.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

@JsonIgnoreProperties(ignoreUnknown = true)
class DirectDebitResponse : BaseResponseModelv2() {
    var data: BinaWebviewurlPaymentData? = null
}
