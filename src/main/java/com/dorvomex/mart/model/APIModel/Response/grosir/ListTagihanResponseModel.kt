/*
 * Wraps the paged ListTagihanDataResponse in BaseResponse; data is null when the JSON has no data
 * field.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import app.zenroro.com.codebase.base.response.BaseResponse

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class ListTagihanResponseModel : BaseResponse() {
    var data: ListTagihanDataResponse? = null
}
