/*
 * Inquiry response with no fields beyond the base model; any other JSON keys are ignored.
 */
package id.aldelio.imp.api.response.payment

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

@JsonIgnoreProperties(ignoreUnknown = true)
class PaymentInquiryResponse : BaseResponseModelv2()
