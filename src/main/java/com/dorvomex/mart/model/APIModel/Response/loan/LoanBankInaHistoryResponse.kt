/*
 * Maps a paged loan history response whose data object carries account fields, a list of History
 * entries and a Pagination block. Jackson fills each nested class by matching snake_case property
 * names to JSON keys, and any absent key leaves the property null.
 */
package com.dorvomex.mart.model.APIModel.Response.loan

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
class LoanBankInaHistoryResponse : BaseResponseModel() {
    var data: Data? = null

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Data {
        var updated_date: String? = null
        var pagination: Pagination? = null
        var account_number: String? = null
        var cif: String? = null
        /**
         * This is null when the key is missing but an empty list when the server sends [], so
         * callers need to handle both.
         */
        var history: List<History>? = null
        var user_state: String? = null
        var uid: String? = null
        var status: String? = null
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class History {
        var create_date: String? = null
        /**
         * Kept as Int? so a missing total reads as null rather than zero.
         */
        var total_amount: Int? = null
        var due_date: String? = null
        var state: String? = null
        var loan_account_id: String? = null
        var internal_status: String? = null
    }

    /**
     * Page values are taken as sent, and nothing here checks that current_page lies within
     * total_pages.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Pagination {
        var total_data: Int? = null
        var per_page: Int? = null
        var total_pages: Int? = null
        var current_page: Int? = null
    }
}
