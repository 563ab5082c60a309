/*
 * Extends BaseResponseModel with a data list whose entries hold recipient contact details,
 * destination codes and ids, all of them nullable.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
class GrosirLastOrderResponse : BaseResponseModel() {
    var data: List<Data>? = null

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Data {
        /**
         * Ids and destination codes use Long, so values beyond the Int range used by the sibling
         * models still parse.
         */
        var destination_aldelio_district_code: Long? = null
        var recipient_email: String? = null
        var id: Long? = null
        var destination_aldelio_city_code: Long? = null
        var store_type: String? = null
        var supplier_id: Long? = null
        var recipient_name: String? = null
        var recipient_address_detail: String? = null
        var user_id: Long? = null
        var recipient_phone: String? = null
    }
}
