/*
 * Base response plus an address payload and paging data, each null when absent from JSON.
 */
package id.aldelio.imp.api.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

@JsonIgnoreProperties(ignoreUnknown = true)
class MerchantAddressResponse : BaseResponseModelv2() {
    var data: LocalData? = null
    var page: PageData? = null
}
