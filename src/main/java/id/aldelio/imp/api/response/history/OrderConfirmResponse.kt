/*
 * Decodes an order confirmation reply carrying only what BaseResponseModelv2 declares, and skips
 * any unknown JSON fields.
 */
package id.aldelio.imp.api.response.history

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

@JsonIgnoreProperties(ignoreUnknown = true)
class OrderConfirmResponse: BaseResponseModelv2()
