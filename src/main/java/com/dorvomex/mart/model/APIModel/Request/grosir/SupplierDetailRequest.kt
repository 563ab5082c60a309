/*
 * Data class pairing an optional supplier_id with an optional mutable list of tagging_code
 * strings.
 */
package com.dorvomex.mart.model.APIModel.Request.grosir

import java.util.ArrayList

data class SupplierDetailRequest(
    var supplier_id     : Int? = null,
    var tagging_code    : ArrayList<String>?    = null
)
