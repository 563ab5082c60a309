/*
 * Wraps a list of BankListModel entries with a count under explicit JSON keys; data stays null
 * when absent, while count defaults to 0.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class BankListResponseModel : BaseResponseModel(), Serializable {
    @JsonProperty("count")
    var count: Int = 0

    @JsonProperty("data")
    var data: List<BankListModel>? = null
}
