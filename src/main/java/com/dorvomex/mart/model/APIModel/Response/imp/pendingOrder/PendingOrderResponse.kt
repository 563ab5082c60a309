/*
 * Pending order response that adds a data object, whose orders list holds each PendingOrder, to
 * the BaseResponseModelv2 fields.
 */
package com.dorvomex.mart.model.APIModel.Response.imp.pendingOrder

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

@JsonIgnoreProperties(ignoreUnknown = true)
class PendingOrderResponse : BaseResponseModelv2() {
    var data: PendingOrderData? = null
}
