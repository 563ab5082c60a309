/*
 * Maps a loan payment result whose data object carries identifiers, an amount, a timestamp, a
 * status and a list of WidgetBuilderModel entries, all read by Jackson from matching JSON keys.
 */
package com.dorvomex.mart.model.APIModel.Response.loan

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Misc.WidgetBuilderModel
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
class LoanBankInaPaymentResponse : BaseResponseModel() {
    var data: Data? = null

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Data {
        var loan_account_id: String? = null
        var ottoag_rrn: String? = null
        var total_amount: Int? = null
        var cif: String? = null
        /**
         * The timestamp is kept as a raw string, with no parsing or format check.
         */
        var datetime: String? = null
        /**
         * Each element is built as a WidgetBuilderModel, and the list stays null when the key is
         * absent.
         */
        var key_value_list: List<WidgetBuilderModel>? = null
        var rrn: String? = null
        var status: String? = null
    }
}
