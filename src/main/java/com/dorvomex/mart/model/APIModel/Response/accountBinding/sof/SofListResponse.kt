/*
 * Response whose data array binds to Sof items alongside the inherited meta. Data stays null when
 * the JSON omits it.
 */
package com.dorvomex.mart.model.APIModel.Response.accountBinding.sof

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

@JsonIgnoreProperties(ignoreUnknown = true)
class SofListResponse: BaseResponseModelv2() {
    var data: List<Sof>?= null
}
