package com.dorvomex.mart.model.APIModel.Response

import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The reply giving the address of the cash-loan web page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class LoanGalleryUrlResponse : BaseResponseModel() {
    var data: Data? = null

    /**
     * The page address.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Data {
        var url: String? = null
    }
}
