/*
 * Describes one bank entry with account, fee, tenor, limit, approval and whitelist state, filled
 * by Jackson from the key named on each property. It extends BaseResponseModel and is
 * Serializable, and it serves as the element type of BankListResponseModel.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class BankListModel : BaseResponseModel(), Serializable {
    /**
     * Every property has a non-null default, so a missing key leaves 0, 0f, false or an empty
     * string, never null.
     */
    @JsonProperty("accountNumber")
    var accountNumber: String = ""

    @JsonProperty("bankCode")
    var bankCode: String = ""

    @JsonProperty("bankLogo")
    var bankLogo: String = ""

    @JsonProperty("bankName")
    var bankName: String = ""

    @JsonProperty("tenor")
    var tenor: Int = 0

    @JsonProperty("bankDesc")
    var bankDesc: String = ""

    @JsonProperty("limit")
    var limit: Int = 0

    @JsonProperty("mid")
    var mid: String = ""

    @JsonProperty("phoneNumber")
    var phoneNumber: String = ""

    @JsonProperty("storeNumber")
    var storeNumber: String = ""

    /**
     * A Float, so fractional fee values are kept.
     */
    @JsonProperty("adminFeeValue")
    var adminFeeValue: Float = 0f

    @JsonProperty("adminFeeType")
    var adminFeeType: String = ""

    /**
     * The JSON key status lands in approvalStatus, so renaming the property does not change the
     * wire name.
     */
    @JsonProperty("status")
    var approvalStatus: String = ""

    /**
     * This key and user_state are snake_case, unlike the other keys, so the annotations must keep
     * that spelling.
     */
    @JsonProperty("whitelist_status")
    var whitelistStatus: Boolean = false

    @JsonProperty("user_state")
    var userState: String = ""
}
