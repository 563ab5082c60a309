/*
 * Wraps a list of OasisItemCategoryResponse in BaseResponse; the list may be null.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import app.zenroro.com.codebase.base.response.BaseResponse

data class OasisListCategoryResponse(
        var data: List<OasisItemCategoryResponse>? = null
) : BaseResponse()
