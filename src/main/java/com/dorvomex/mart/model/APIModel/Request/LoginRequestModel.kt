/*
 * Holds the login request as nullable strings plus a non-null flag that defaults to false; the
 * class is Serializable.
 */
package com.dorvomex.mart.model.APIModel.Request

import java.io.Serializable

class LoginRequestModel : Serializable {
    var user_id: String? = null
    var pin: String? = null
    var latitude: String? = null
    var longitude: String? = null
    var firebase_token: String? = null
    var version: String? = null
    var lang: String? = null
    var indomarco_status: Boolean = false
}
