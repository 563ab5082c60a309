/*
 * Decodes an order tracking reply whose data is a list of entries, each giving DoNo, poNumber, a
 * status and sub-status, detail text and a status date.
 */
package id.aldelio.imp.api.response.history

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

@JsonIgnoreProperties(ignoreUnknown = true)
class OrderTrackingResponse: BaseResponseModelv2() {
    var data: List<Data?>? = null

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Data {
        var DoNo: String? = null
        var detail: String? = null
        var statusDate: String? = null
        var poNumber: String? = null
        var status: String? = null
        var subStatus: String? = null
    }
}
