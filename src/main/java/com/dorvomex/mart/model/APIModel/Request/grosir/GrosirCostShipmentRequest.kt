package com.dorvomex.mart.model.APIModel.Request.grosir

/**
 * Asks the shipping cost of an order from the supplier's area to the recipient's.
 */
class GrosirCostShipmentRequest {
    var origin_aldelio_city_code: Long? = null
    var origin_aldelio_district_code: Long? = null
    var origin_aldelio_village_code: Long? = null
    var destination_aldelio_city_code: Long? = null
    var destination_aldelio_district_code: Long? = null
    var destination_aldelio_village_code: Long? = null
    var weight: Int? = null
    var supplier_id: Int? = null
    var area_id: Long? = null
}
