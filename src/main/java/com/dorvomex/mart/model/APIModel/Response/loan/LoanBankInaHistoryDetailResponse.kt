/*
 * Maps a JSON response with one nested data object describing a single loan record: its dates,
 * amounts, fees, status and account identifiers. Property names match the snake_case JSON keys
 * directly, because no JsonProperty annotations rename them.
 */
package com.dorvomex.mart.model.APIModel.Response.loan

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
class LoanBankInaHistoryDetailResponse : BaseResponseModel() {
    var data: Data? = null

    /**
     * Unknown keys are ignored here too, because the outer class's annotation does not carry over
     * to nested types.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Data {
        var disbursement_date: String? = null
        var payment_date: String? = null
        var cif: String? = null
        var internal_status: String? = null
        var tenor: String? = null
        var due_date: String? = null
        /**
         * Amounts are nullable Ints, so a missing key gives null rather than zero, and a JSON
         * number beyond Int range fails deserialization.
         */
        var loan_amount: Int? = null
        var loan_account_id: String? = null
        var admin_fee: Int? = null
        var total_paid: Int? = null
        var interest_amount: Int? = null
        var received_amount: Int? = null
        var penalty: Int? = null
        var disbursement_account_number: String? = null
        var status: String? = null
        var payment_reference_number: String? = null
        /**
         * The key is spelled payment_metode, and renaming the property would stop it matching the
         * JSON.
         */
        var payment_metode: String? = null
        var service_fee: Int? = null
    }
}
