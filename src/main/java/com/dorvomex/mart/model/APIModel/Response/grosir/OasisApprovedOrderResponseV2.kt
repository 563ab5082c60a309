/*
 * Adds no fields to BaseResponseModelv2 but tells Jackson to skip unknown JSON properties.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

@JsonIgnoreProperties(ignoreUnknown = true)
class OasisApprovedOrderResponseV2: BaseResponseModelv2()
