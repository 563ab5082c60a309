/*
 * Carries a DataContact payload on top of BaseResponseModel. Gson binds the field to the data key
 * through the field-level annotation, and Jackson ignores unknown keys.
 */
package com.dorvomex.mart.model.APIModel.Response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
data class ContactOPResponse (
    @field:SerializedName("data")
    var data: DataContact? = null

) : BaseResponseModel()
