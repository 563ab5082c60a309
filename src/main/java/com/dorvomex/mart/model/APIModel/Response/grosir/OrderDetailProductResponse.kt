/*
 * Extends a different BaseResponse than the sibling models do, and holds a list of ProductDetail
 * items.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import id.valrovan.data.entity.base.BaseResponse

class OrderDetailProductResponse: BaseResponse(){

    var data: List<OrderHistoryDetailResponse.ProductDetail>? = null
}
