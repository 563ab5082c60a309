/*
 * Serializable holder for one mid string, which starts empty rather than null; Gson writes it
 * under the key mid.
 */
package com.dorvomex.mart.model.APIModel.Request.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class FindDataMerchantRequestModel : Serializable {
    @SerializedName("mid")
    var mid: String? = ""

}
