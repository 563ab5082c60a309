/*
 * Holds the shipment part of an oasis order history entry. It implements Serializable, so it can
 * be put into an Intent extra or a Bundle.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * The courier and recipient of an oasis order, under the snake_case JSON keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class HistoryOasisOrderShipment : Serializable {
    /**
     * Every field is nullable and starts as null, so any key absent from the reply stays null. The
     * property names must match the JSON keys exactly, since no rename annotations are used.
     */
    var courier_cost: Long? = null
    var courier_name: String? = null
    var courier_description: String? = null
    var courier_service: String? = null
    var recipient_name: String? = null
    var recipient_address_name: String? = null
    var recipient_phone: String? = null
    var recipient_email: String? = null
    var recipient_address_detail: String? = null
    var recipient_district_name: String? = null
    var recipient_city_name: String? = null
    var recipient_province_name: String? = null
    var recipient_zip_code: Int? = null
    var weight: Long? = null
}
