/*
 * Decodes the reply that reports how many orders are pending; countOrderPending stays null when
 * the data block or the field is absent.
 */
package id.aldelio.imp.api.response.history

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

@JsonIgnoreProperties(ignoreUnknown = true)
class OrderPendingCountResponse: BaseResponseModelv2() {
    var data: Data? = null

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Data {
        var countOrderPending: Int? = null
    }
}
