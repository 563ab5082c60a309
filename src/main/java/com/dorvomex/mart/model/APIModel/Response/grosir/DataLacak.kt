/*
 * Tracking data read by Jackson: order number, resi number, track entries, delivery method and
 * payment type, each null when missing, with unknown keys skipped.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class DataLacak(
        var orderNo: String? = null,
        var trackOrders: List<TrackOrdersItem>? = null,
        var resiNo: String? = null,
        var deliveryMethod: DeliveryMethods? = null,
        var paymentType: PaymentType? = null
)
