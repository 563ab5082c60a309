package com.dorvomex.mart.model.APIModel.Response.bogasari

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import kotlinx.parcelize.Parcelize

/**
 * The result of a Bogasari inquiry: its reference number and amount.
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
class BogasariInquiryData(
    var rrn: String? = null,
    var amount: Long? = null
) : Parcelable
