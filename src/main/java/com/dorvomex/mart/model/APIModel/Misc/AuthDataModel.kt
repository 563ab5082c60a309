package com.dorvomex.mart.model.APIModel.Misc

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * The signed-in merchant as the login returns it, kept by SessionManager as its login. When
 * otp_required is set, the token comes only after the OTP.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class AuthDataModel : Serializable {
    var access_token: String? = null
    var otp_required: Boolean = false
    var merchant_id: String? = null
    var mid: String? = null
    var name: String? = null
    var phone: String? = null
    var memberType: String? = null
    var tag_list: List<String>? = null
    var address: String? = null
    var addressProvince: String? = null
    var addressCity: String? = null
    var addressCityId: String? = null
    var addressDistrict: String? = null
    var addressDistrictId: String? = null
    var addressVillage: String? = null
    var addressVillageId: String? = null
}
