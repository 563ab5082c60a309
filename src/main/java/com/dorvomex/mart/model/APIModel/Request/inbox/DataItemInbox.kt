/*
 * Data class for one inbox entry, whose title and desc map to Gson keys "title" and "desc". Both
 * default to empty strings, and it extends BaseResponseModel.
 */
package com.dorvomex.mart.model.APIModel.Request.inbox

import com.google.gson.annotations.SerializedName
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

data class DataItemInbox(
    @field:SerializedName("title")
    var title: String? = "",
    @field:SerializedName("desc")
    var desc: String? = "",

    ) : BaseResponseModel()
