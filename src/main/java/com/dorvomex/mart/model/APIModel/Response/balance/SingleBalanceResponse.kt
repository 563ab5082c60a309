/*
 * Single-balance counterpart of BalanceResponse on the same base. Equality covers only data, which
 * is null when omitted.
 */
package com.dorvomex.mart.model.APIModel.Response.balance

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
data class SingleBalanceResponse(
	var data:SingleBalanceData? = null
):BaseResponseModel()
