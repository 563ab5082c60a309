/*
 * Models a biller reply with amount, bill reference and customer name on top of BaseResponseModel.
 * Keys are named through Gson annotations, while unknown keys are ignored through a Jackson one,
 * so each only affects its own parser.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
data class BillerDataResp(
        @SerializedName(value = "amount") var amount: Int? = null,
        @SerializedName(value = "billref") var billref: String? = null,
        @SerializedName(value = "custname") var custname: String? = null
): BaseResponseModel() {
    /**
     * Lists only the three own fields, and a null one prints as the text null.
     */
    override fun toString(): String {
        return "BillerDataResp("+
        "amount=" + amount + ", "+
        "billref=" + billref + ", "+
        "custname=" + custname + ")"
    }
}
