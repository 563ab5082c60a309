/*
 * Wraps an eligibility result in a nested Data object whose snake_case counts and flag stay null
 * when absent.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

class CheckEligibleResponse: BaseResponseModel() {
    var data:Data? = null

    class Data {
        var total_order_progress :Int?=null
        var total_order_receive :Int?=null
        var isEligible : Boolean? = null
    }
}
