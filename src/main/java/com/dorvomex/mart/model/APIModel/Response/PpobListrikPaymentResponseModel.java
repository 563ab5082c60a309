/*
 * Inherits every field from the second payment response base and ignores JSON keys it has no
 * property for.
 */
package com.dorvomex.mart.model.APIModel.Response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BasePaymentResponseModel2;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PpobListrikPaymentResponseModel extends BasePaymentResponseModel2 {
}
