/*
 * Envelope for the load-invoice reply, with unknown keys ignored.
 */
package com.dorvomex.mart.model.APIModel.Response.pinjaman

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
class LoadInvoiceResponseModel: BaseResponseModel() {
    /**
     * A single object rather than a list, and null when the key is absent.
     */
    @JsonProperty("data") var data: LoadInvoiceResponseDataModel? = null
    /**
     * Defaults to 0 when the reply omits count.
     */
    @JsonProperty("count") val count: Int? = 0
}
