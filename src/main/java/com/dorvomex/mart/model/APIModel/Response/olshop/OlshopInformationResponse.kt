package com.dorvomex.mart.model.APIModel.Response.olshop

import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The reply about the merchant's online shop: its status.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class OlshopInformationResponse : BaseResponseModel() {
    var data: Data? = null

    /**
     * The shop information.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Data {
        var status: String? = null
    }
}
