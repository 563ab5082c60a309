/*
 * Wraps the orders list that PendingOrderResponse carries in its data field.
 */
package com.dorvomex.mart.model.APIModel.Response.imp.pendingOrder

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class PendingOrderData {
    var orders: List<PendingOrder>? = null
}
