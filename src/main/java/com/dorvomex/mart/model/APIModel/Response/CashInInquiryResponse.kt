/*
 * Wraps a cash-in inquiry payload in the shared base response; the payload stays null if the data
 * key is absent.
 */
package com.dorvomex.mart.model.APIModel.Response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
data class CashInInquiryResponse(
    var data: CashInInquiryData? = null
) : BaseResponseModel()
