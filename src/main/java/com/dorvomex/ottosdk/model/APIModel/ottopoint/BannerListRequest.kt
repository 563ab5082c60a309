/*
 * Holds the page size, page number, period and category code for a banner list request, and
 * ignores unknown JSON keys.
 */
package com.dorvomex.ottosdk.model.APIModel.ottopoint

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class BannerListRequest(
    val limit: Int,
    val page: Int,
    val period: String,
    val CategoryCode: String
)
