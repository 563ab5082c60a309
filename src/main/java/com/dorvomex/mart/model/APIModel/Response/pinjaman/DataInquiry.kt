/*
 * A Jackson-mapped response whose properties are all mutable and defaulted, so it can be created
 * empty and then filled from JSON.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * JSON keys not listed here are ignored; a missing key leaves loanIntOutAmt, adminFee and amount
 * at 0 and every other property null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DataInquiry(
    var msg: String? = null,
	var ottoagRrn: String? = null,
	var billerData: BillerData? = null,
	var totalAmount: Int? = null,
	var datetime: String? = null,
	var data: Data? = null,
	var invoiceNo: String? = null,
	var rrn: String? = null,
	var loanIntOutAmt : Int = 0,
	var adminFee : Int = 0,
	var amount : Int = 0
)
