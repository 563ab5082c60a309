/*
 * Response wrapping a CountData under data; its data-class equality covers only data, not
 * inherited BaseResponseModel fields.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
data class CountOrderResponse(
        var data: CountData? = null
) : BaseResponseModel()
