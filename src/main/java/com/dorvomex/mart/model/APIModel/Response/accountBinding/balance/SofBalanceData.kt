/*
 * Jackson-bound response on the v2 base, where the balance list of SofBalance stays null if
 * absent. Unknown JSON keys are ignored.
 */
package com.dorvomex.mart.model.APIModel.Response.accountBinding.balance

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

@JsonIgnoreProperties(ignoreUnknown = true)
class SofBalanceData: BaseResponseModelv2() {
    var balance: List<SofBalance>?= null
}
