/*
 * Response type that adds nothing to BaseResponse; unknown JSON keys are skipped during
 * deserialization.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import id.valrovan.data.entity.base.BaseResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class ApproveChangeProductResponse : BaseResponse()
