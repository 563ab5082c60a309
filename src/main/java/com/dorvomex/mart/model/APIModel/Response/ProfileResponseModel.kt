/*
 * Parses the merchant profile reply, with the profile fields in data.
 */
package com.dorvomex.mart.model.APIModel.Response

import com.dorvomex.mart.model.APIModel.Misc.ProfileResponseData
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The reply of the merchant profile request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ProfileResponseModel : BaseResponseModel() {
    /**
     * Null until a reply with data is parsed.
     */
    var data: ProfileResponseData? = null
}
