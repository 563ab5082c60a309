/*
 * Uses the first payment response base unchanged; unknown JSON fields are silently ignored.
 */
package com.dorvomex.mart.model.APIModel.Response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BasePaymentResponseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PpobQrPaymentResponseModel extends BasePaymentResponseModel {
}
