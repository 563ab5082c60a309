package com.dorvomex.mart.model.APIModel.Response.BaseModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The meta of the newer replies, whose code is text; some carry a title for the error dialog.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class MetaModelv2 {
    var code: String = ""
    var message: String = ""
    var title: String? = null
}
