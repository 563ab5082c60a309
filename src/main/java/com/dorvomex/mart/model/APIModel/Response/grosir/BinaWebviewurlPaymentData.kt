/*
 * Payment data read by Jackson; each field defaults to an empty string when its key is missing.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class BinaWebviewurlPaymentData(
        var webviewUrl: String = "",
        var referenceNo: String = "",
        var partnerReferenceNo: String = ""
)
