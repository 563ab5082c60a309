/*
 * Pair of an ID and a nama, both required constructor arguments but nullable, used for
 * LoanConfirmationRequestModel's Objek fields.
 */
package com.dorvomex.mart.model.APIModel.Request.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class Objek(
    @SerializedName("ID") var ID : Long?,
    @SerializedName("Nama") var nama : String?
) : Serializable
