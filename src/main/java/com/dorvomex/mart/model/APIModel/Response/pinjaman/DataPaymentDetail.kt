/*
 * Gson model of the nested data object in DataPayment, holding amount, fee, saldo and two
 * reference strings.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

/**
 * Unlike DataPayment.totalAmount, missing numbers here stay null rather than 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DataPaymentDetail(

	@field:SerializedName("amount")
	var amount: Int? = null,

	@field:SerializedName("fee")
	var fee: Int? = null,

	@field:SerializedName("rrn")
	var rrn: String? = null,

	@field:SerializedName("issuerref")
	var issuerref: String? = null,

	@field:SerializedName("saldo")
	var saldo: Int? = null
)
