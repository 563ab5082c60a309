/*
 * Gson model of a payment response, built on BaseResponseModel: invoice and reference strings,
 * messages, rc, totalAmount, and nested biller and detail objects.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

/**
 * Jackson skips unknown JSON properties here, while Gson reads the keys named by SerializedName.
 * Every field except totalAmount defaults to null, so a missing totalAmount reads 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DataPayment(

	@field:SerializedName("billerData")
	var billerData: BillerData? = null,

	@field:SerializedName("data")
	var data: DataPaymentDetail? = null,

	@field:SerializedName("invoiceNo")
	var invoiceNo: String? = null,

	@field:SerializedName("datetime")
	var datetime: String? = null,

	@field:SerializedName("msg")
	var msg: String? = null,

	@field:SerializedName("ottoagRrn")
	var ottoagRrn: String? = null,

	@field:SerializedName("rrn")
	var rrn: String? = null,

	@field:SerializedName("rc")
	var rc: String? = null,

	@field:SerializedName("billerDataResp")
	var billerDataResp: BillerDataResp? = null,

	@field:SerializedName("uimsg")
	var uimsg: String? = null,

	@field:SerializedName("totalAmount")
	var totalAmount: Int? = 0
):BaseResponseModel()
