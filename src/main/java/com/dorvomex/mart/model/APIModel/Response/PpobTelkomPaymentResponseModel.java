/*
 * Inherits the first payment response base without additions, so JSON keys it does not know are
 * ignored.
 */
package com.dorvomex.mart.model.APIModel.Response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BasePaymentResponseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PpobTelkomPaymentResponseModel extends BasePaymentResponseModel {
}
