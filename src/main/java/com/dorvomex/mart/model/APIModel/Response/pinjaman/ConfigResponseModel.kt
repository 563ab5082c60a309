/*
 * Holds a DataItemConfig list and a count under Gson key names; data stays null when absent, and
 * count starts at 0 but is nullable.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.google.gson.annotations.SerializedName
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

data class ConfigResponseModel(
        @SerializedName("data")
        var data: List<DataItemConfig>? = null,

        @SerializedName("count")
        var count: Int? = 0): BaseResponseModel() {
    override fun toString(): String {
        return "ConfigResponseModel(data=$data, count=$count)"
    }
}
