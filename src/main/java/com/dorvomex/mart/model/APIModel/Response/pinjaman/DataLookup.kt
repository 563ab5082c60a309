/*
 * Gson mapping of one JSON entry: code, lookupGroup, name, id.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.google.gson.annotations.SerializedName

/**
 * Defaults on every parameter yield a no-argument constructor, so keys absent from the JSON keep
 * them.
 */
data class DataLookup(

	@field:SerializedName("code")
	var code: String? = "",

	@field:SerializedName("lookupGroup")
	var lookupGroup: String? = "",

	@field:SerializedName("name")
	var name: String? = "",

	@field:SerializedName("id")
	var id: Int? = 0
)
