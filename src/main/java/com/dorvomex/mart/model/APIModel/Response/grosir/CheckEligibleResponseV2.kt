/*
 * Camel-case counterpart of CheckEligibleResponse built on BaseResponseModelv2; the nested Data
 * fields stay null when absent.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

class CheckEligibleResponseV2 : BaseResponseModelv2() {
    var data: Data? = null

    class Data {
        var totalOrderProgress: Int? = null
        var totalOrderReceive: Int? = null
        var eligible: Boolean? = null
    }
}
