/*
 * Adds one nullable StatusOttocashData payload to BaseResponseModel, and its toString prints only
 * that payload.
 */
package com.dorvomex.mart.model.APIModel.Response.ottocash

import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

data class StatusOttocashResponse (
    var data : StatusOttocashData? = null
) : BaseResponseModel() {
    override fun toString(): String {
        return "StatusOttocashResponse(data=$data)"
    }
}
