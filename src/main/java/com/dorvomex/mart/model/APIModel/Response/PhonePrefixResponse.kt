package com.dorvomex.mart.model.APIModel.Response

import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The reply listing the mobile operators and the number prefixes of each.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class PhonePrefixResponse : BaseResponseModel() {
    var data: List<Operator>? = null

    /**
     * One operator with its prefixes.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Operator {
        var operator_code: String? = null
        var operator_logo: String? = null
        var operator_name: String? = null
        var prefixes: List<String>? = null
    }
}
