/*
 * Describes a personal profile: name, gender, birth details, phone, email and a full address on
 * top of BaseResponse. City, province, district and village each appear twice, as a plain field
 * and a matching Name field. Unknown keys are skipped, so the reply may carry more than these
 * properties.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import app.zenroro.com.codebase.base.response.BaseResponse

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Data : BaseResponse() {
    /**
     * Every property is a read-only val starting as an empty string, so Kotlin code cannot change
     * it, and a key absent from the JSON leaves it empty rather than null.
     */
    @JsonProperty("placeOfBirth")
    val placeOfBirth: String = ""

    @JsonProperty("rt")
    val rt: String = ""

    @JsonProperty("address")
    val address: String = ""

    @JsonProperty("gender")
    val gender: String = ""

    @JsonProperty("city")
    val city: String = ""

    @JsonProperty("cityName")
    val cityName: String = ""

    @JsonProperty("rw")
    val rw: String = ""

    @JsonProperty("postalCode")
    val postalCode: String = ""

    @JsonProperty("fullName")
    val fullName: String = ""

    @JsonProperty("mid")
    val mid: String = ""

    @JsonProperty("phoneNumber")
    val phoneNumber: String = ""

    @JsonProperty("province")
    val province: String = ""

    @JsonProperty("provinceName")
    val provinceName: String = ""

    @JsonProperty("bod")
    val bod: String = ""

    @JsonProperty("district")
    val district: String = ""

    @JsonProperty("districtName")
    val districtName: String = ""

    /**
     * The JSON key is all lower case while the property is camel case, so this annotation alone
     * links them.
     */
    @JsonProperty("expiredate")
    val expireDate: String = ""

    @JsonProperty("village")
    val village: String = ""

    @JsonProperty("villageName")
    val villageName: String = ""

    @JsonProperty("email")
    val email: String = ""

    @JsonProperty("noKtp")
    val noKtp: String = ""
}
