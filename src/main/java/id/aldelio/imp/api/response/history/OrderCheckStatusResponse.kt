/*
 * Holds the decoded reply of an order status check, adding to BaseResponseModelv2 an optional data
 * block with a reference number and a status.
 */
package id.aldelio.imp.api.response.history

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

@JsonIgnoreProperties(ignoreUnknown = true)
class OrderCheckStatusResponse: BaseResponseModelv2() {
    var data: Data? = null

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Data {
        var reffNo: String? = null
        var status: String? = null
    }
}
