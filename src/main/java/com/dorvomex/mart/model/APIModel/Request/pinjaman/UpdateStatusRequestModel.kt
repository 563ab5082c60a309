/*
 * Data class wrapping one nullable clientLoanID, which Gson writes under the same JSON key.
 */
package com.dorvomex.mart.model.APIModel.Request.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

@JsonIgnoreProperties(ignoreUnknown = true)
data class UpdateStatusRequestModel (
    @SerializedName("clientLoanID")

    var clientLoanID : String? = null
)
