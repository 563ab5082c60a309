package com.dorvomex.mart.model.APIModel.Response.grosir

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The data of the oasis order history reply: one page of orders.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class HistoryOasisOrderResponseData {
    var order: MutableList<HistoryOasisOrderItem>? = null
}
