/*
 * Data class that Gson maps as a list of DataItemInbox entries under key "data" and a phone string
 * under "phone". The list defaults to null, and the class extends BaseResponseModel.
 */
package com.dorvomex.mart.model.APIModel.Request.inbox

import com.google.gson.annotations.SerializedName
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

data class InboxCreatedRequest(
    @field:SerializedName("data")
    var data: List<DataItemInbox>? = null,
    @field:SerializedName("phone")
    var phone: String? = "",
    ) : BaseResponseModel()
