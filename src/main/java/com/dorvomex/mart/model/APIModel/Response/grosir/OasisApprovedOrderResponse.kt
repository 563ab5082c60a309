/*
 * Declares no fields of its own; everything comes from BaseResponse.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import app.zenroro.com.codebase.base.response.BaseResponse

class OasisApprovedOrderResponse: BaseResponse()
