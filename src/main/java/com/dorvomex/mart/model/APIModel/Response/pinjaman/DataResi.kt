/*
 * Jackson-parsed response: WidgetBuilderModel entries under key_value_list plus uimsg, extending
 * BaseResponseModel.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.mart.model.APIModel.Misc.WidgetBuilderModel
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

/**
 * Unknown keys are ignored, and the list stays null when key_value_list is absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DataResi(
    @field:JsonProperty("key_value_list") var key_value_list: MutableList<WidgetBuilderModel>? = null,
    @field:JsonProperty("uimsg") var uimsg: String? = ""
) :BaseResponseModel()
