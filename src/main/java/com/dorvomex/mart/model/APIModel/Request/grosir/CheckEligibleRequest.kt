/*
 * Holds an area id, a supplier id and a list of tagging codes, each nullable and starting as null.
 */
package com.dorvomex.mart.model.APIModel.Request.grosir

import java.util.ArrayList

class CheckEligibleRequest {
    var area_id: Long? = null
    var supplier_id: Int? = null
    var tagging_code: ArrayList<String>? = null
}
