/*
 * Has the same fields as CheckEligibleRequest, but the area and tagging names are in camelCase
 * while supplier_id is not.
 */
package com.dorvomex.mart.model.APIModel.Request.grosir

import java.util.ArrayList

class CheckEligibleRequestV2 {
    var areaID: Long? = null
    var supplier_id: Int? = null
    var taggingCode: ArrayList<String>? = null
}
