/*
 * Jackson model for a supplier response: data holds a list of SupplierImpData and a flagFullList
 * value kept as a String.
 */
package com.dorvomex.mart.model.APIModel.Response.imp.supplier

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

@JsonIgnoreProperties(ignoreUnknown = true)
class SupplierImpResponse : BaseResponseModelv2() {
    var data: Data? = null

    class Data {
        var supplier: List<SupplierImpData>? = null
        var flagFullList: String? = null
    }

}
