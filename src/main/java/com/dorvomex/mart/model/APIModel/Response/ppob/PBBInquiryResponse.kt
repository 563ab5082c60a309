/*
 * Wraps an inquiry response, adding a nullable data payload to whatever BaseResponseModel
 * provides. Jackson ignores unknown JSON fields.
 */
package com.dorvomex.mart.model.APIModel.Response.ppob

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
data class PBBInquiryResponse (

    @SerializedName("data")
    var data: DataInq? = null

): BaseResponseModel()
