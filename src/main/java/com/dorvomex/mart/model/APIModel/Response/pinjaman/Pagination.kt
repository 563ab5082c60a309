/*
 * Holds paging info from a reply, the page size and current page, read by Jackson with unknown
 * keys skipped; both stay null when absent.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
data class Pagination(
    @JsonProperty("limit") var limit: Int? = null,
    @JsonProperty("currentPage") var currentPage: Int? = null
): BaseResponseModel()
