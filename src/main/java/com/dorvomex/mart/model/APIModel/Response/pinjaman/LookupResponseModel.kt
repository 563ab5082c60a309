/*
 * Holds a lookup reply: a list of DataLookup entries, its meta block and a count.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

/**
 * Gson reads every field, and Jackson also binds meta to lookupMeta; count defaults to 0 while the
 * other fields default to null.
 */
data class LookupResponseModel(
    @SerializedName("data") var data: List<DataLookup>? = null,
    @field:JsonProperty("meta") @SerializedName("meta") var lookupMeta: Meta? = null,
    @SerializedName("count") var count: Int? = 0
): BaseResponseModel()
