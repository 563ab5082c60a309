/*
 * Adds no fields, so only inherited base values such as meta get bound. Any other JSON keys are
 * skipped.
 */
package com.dorvomex.mart.model.APIModel.Response.accountBinding.setPrimarySof

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

@JsonIgnoreProperties(ignoreUnknown = true)
class SetPrimarySofResponse: BaseResponseModelv2() {
}
