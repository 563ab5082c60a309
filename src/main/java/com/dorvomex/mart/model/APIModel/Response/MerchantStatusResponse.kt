package com.dorvomex.mart.model.APIModel.Response

import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The reply of the merchant status request: the merchant's level.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class MerchantStatusResponse : BaseResponseModel() {
    var data: Data? = null

    /**
     * The merchant status.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Data {
        var level: String? = null
    }
}
