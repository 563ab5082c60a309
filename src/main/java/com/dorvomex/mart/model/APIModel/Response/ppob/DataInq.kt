/*
 * Holds the data part of an inquiry response: the inquiry figures and a list of widget models.
 * Both are null when absent.
 */
package com.dorvomex.mart.model.APIModel.Response.ppob

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName
import com.dorvomex.mart.model.APIModel.Misc.WidgetBuilderModel

@JsonIgnoreProperties(ignoreUnknown = true)
data class DataInq(

    @SerializedName("inquiry_data")
    var inquiry_data: InquiryData? = null,

    @SerializedName("key_value_list")
    var key_value_list: List<WidgetBuilderModel>? = null
)
