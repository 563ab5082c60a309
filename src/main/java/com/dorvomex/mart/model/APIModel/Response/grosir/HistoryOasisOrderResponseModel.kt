/*
 * Wraps an order history payload in the shared BaseResponse; the payload stays null when the JSON
 * has no data field.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import app.zenroro.com.codebase.base.response.BaseResponse

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class HistoryOasisOrderResponseModel : BaseResponse() {

    var data: HistoryOasisOrderResponseData? = null
}
