/*
 * Parses the version check reply: the latest version, a forced-update flag and a message.
 */
package com.dorvomex.mart.model.APIModel.Response

import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

class CheckVersionResponseModel : BaseResponseModel() {
    /**
     * Starts as an empty object, so a missing data block still reads version 0 and no forced
     * update.
     */
    var data: CheckVersionResponseData = CheckVersionResponseData()

    @JsonIgnoreProperties(ignoreUnknown = true)
    class CheckVersionResponseData {
        var version: Int = 0
        var force_update: Boolean = false
        var message: String? = null
    }
}
