/*
 * Inquiry reply with a DataInquiry and a count, both null when absent from the JSON.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

/**
 * Data-class equality compares only these two properties, not inherited BaseResponseModel fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class InquiryResponseModel (
    var data: DataInquiry? =null,
    var count:Int ?= null
): BaseResponseModel()
