/*
 * Response whose data array binds to SofBalance items next to the inherited meta. It has the same
 * element type as SofBalanceData's balance but a different key.
 */
package com.dorvomex.mart.model.APIModel.Response.accountBinding.balance

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

@JsonIgnoreProperties(ignoreUnknown = true)
class SofBalanceResponse: BaseResponseModelv2() {
    var data: List<SofBalance>?= null
}
