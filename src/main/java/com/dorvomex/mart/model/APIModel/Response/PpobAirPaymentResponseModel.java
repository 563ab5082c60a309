/*
 * Reuses the second payment response base as it is, and ignores any JSON fields that the base does
 * not map.
 */
package com.dorvomex.mart.model.APIModel.Response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BasePaymentResponseModel2;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PpobAirPaymentResponseModel extends BasePaymentResponseModel2 {
}
