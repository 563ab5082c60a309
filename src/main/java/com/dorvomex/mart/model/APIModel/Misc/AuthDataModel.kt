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
    var merchant_id: String = ""
    var mid: String = ""
    var name: String = ""
    var phone: String = ""
    var memberType: String = ""
    var tag_list: List<String>? = null
    var address: String = ""
    var addressProvince: String = ""
    var addressCity: String = ""
    var addressCityId: Long = 0
    var addressDistrict: String = ""
    var addressDistrictId: Long = 0
    var addressVillage: String = ""
    var addressVillageId: Long = 0
}
