/*
 * Wraps the voucher listing under a top-level data key in the response.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class MyVoucherResponseext(
    val data: MyVoucherResponse
)
