/*
 * Gson mapping for one JSON item: code, lookupGroup, name, id.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin emits a no-argument constructor.
 */
data class DataItemConfig(

	@field:SerializedName("code")
	var code: String? = "",

	@field:SerializedName("lookupGroup")
	var lookupGroup: String? = "",

	@field:SerializedName("name")
	var name: String? = "",

	@field:SerializedName("id")
	var id: Int? = 0
)
