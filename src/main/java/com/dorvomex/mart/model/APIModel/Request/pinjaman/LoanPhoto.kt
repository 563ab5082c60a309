/*
 * Holds three strings nested under the Photo key of LoanConfirmationRequestModel. Each starts
 * empty, and the class is Serializable so the parent can be serialized.
 */
package com.dorvomex.mart.model.APIModel.Request.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class LoanPhoto : Serializable {
    @SerializedName("Selfie")
    var selfie: String? = ""

    @SerializedName("Ktp")
    var ktp: String? = ""

    @SerializedName("Npwp")
    var npwp: String? = ""
}
