package com.dorvomex.mart.model.APIModel.Response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The contact block of the operator's contact reply (ContactOPResponse).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class DataContact {
    var header: String? = null
    var whatsapp: String? = null
    var email: String? = null
    var footer: String? = null
}
