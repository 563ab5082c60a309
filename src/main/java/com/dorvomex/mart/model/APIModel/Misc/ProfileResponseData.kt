package com.dorvomex.mart.model.APIModel.Misc

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * The merchant's profile; passed to the settings screen as an extra.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ProfileResponseData : Serializable {
    var name: String? = null
    var merchant_name: String? = null
    var mid: String? = null
}
