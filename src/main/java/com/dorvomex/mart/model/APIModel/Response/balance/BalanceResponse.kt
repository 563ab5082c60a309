/*
 * Built on BaseResponseModel rather than the v2 base. As a data class, its equality and copy cover
 * only data, not inherited fields.
 */
package com.dorvomex.mart.model.APIModel.Response.balance

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
data class BalanceResponse(
	var data:BalanceData? = null
):BaseResponseModel()
